package cz.evravan.android.managers;

import cz.evravan.android.common.annotations.KeepName;

/**
 * Holds in-memory loading, saving and active flags only. Nothing is persisted, so they reset with a new
 * instance.
 */
@KeepName
public class TemporaryStateManager {
	
	public boolean loading;

	public boolean saving;

	public boolean active;

	public boolean isSaving() {
		return saving;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(final boolean loading) {
		this.loading = loading;
	}

	public void setSaving(final boolean saving) {
		this.saving = saving;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean isActive) {
		this.active = isActive;
	}
	
	public void setRestored(boolean restored) {

	}

}
