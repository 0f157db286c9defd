/*
 * Checks that ViewFactory.create returns a DefaultAdView and that a second call gives a different
 * object.
 */
package factory;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import views.AdView;
import views.DefaultAdView;

public class ViewFactoryTest {
    @Test
    public void createReturnsANewDefaultAdViewEachCall() {
        ViewFactory factory = new ViewFactory();
        AdView first = factory.create();

        assertTrue(first instanceof DefaultAdView);
        assertNotSame(first, factory.create());
    }
}
