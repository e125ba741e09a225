package app.common;

/**
 * Provides a callback invoked when an object finished execution
 */
public interface FinishCallback {
    /**
     * Carries no result or error; callers learn only that the work ended.
     */
    void onFinish();
}
