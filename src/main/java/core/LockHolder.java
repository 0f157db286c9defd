package core;

/** The monitor that AdLoader.lockTarget acquires and releases. */
public class LockHolder {
}
