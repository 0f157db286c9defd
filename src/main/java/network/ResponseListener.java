package network;

/** A role marker that AdLoader carries; nothing is called through it. */
public interface ResponseListener {
}
