/*
 * Produces a new DefaultAdView, typed as AdView, on each create call.
 */
package factory;

import views.AdView;
import views.DefaultAdView;

public class ViewFactory {

    public AdView create() {
            return new DefaultAdView();
    }
    
}
