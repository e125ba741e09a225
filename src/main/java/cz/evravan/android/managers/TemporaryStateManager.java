package cz.evravan.android.managers;

import cz.evravan.android.common.annotations.KeepName;

/**
 * Holds in-memory loading and saving flags only. Nothing is persisted, so they reset with a new
 * instance.
 */
@KeepName
public class TemporaryStateManager {
	
	public boolean loading;

	public boolean saving;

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

	public void setActive(boolean isActive) {

	}
	
	public void setRestored(boolean isActive) {

	}

}
