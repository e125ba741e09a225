package app.model;

public class CountHolder extends ActiveState {

    public boolean enabled;

    public int count, limit;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * True for a state handed out again by a producer, which marks it active.
     */
    public boolean isCached() {
        return active;
    }

    /**
     * Values are stored as given; count is not checked against limit.
     */
    public CountHolder(boolean enabled, int count, int limit) {
        this.enabled = enabled;
        this.count = count;
        this.limit = limit;
    }

    /**
     * Count and limit stay 0 here.
     */
    public CountHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
