/*
 * Injects the members of a CallDialogFragment. attach resolves the analytics tracker binding and
 * the members binding of BaseDialogFragment, getDependencies reports both as member-injection
 * dependencies, and get or injectMembers fill the tracker field and then hand the object to the
 * base binding.
 */
package cz.evravan.android.fragments.dialogs;

import dagger.internal.Binding;
import dagger.internal.Linker;

import app.common.AnalyticsTracker;

import java.util.Set;

/**
 * A binding for {@link cz.evravan.android.fragments.dialogs.CallDialogFragment}.
 */
public final class CallDialogFragment$$InjectAdapter extends Binding<CallDialogFragment> {
  public Binding<AnalyticsTracker> tracker;
  public Binding<BaseDialogFragment> base;

  public CallDialogFragment$$InjectAdapter() {
    // The first key names the class, the second adds the "members/" prefix used for member
    // injection, and the false flag marks the binding as not a singleton.
    super("cz.evravan.android.fragments.dialogs.CallDialogFragment", "members/cz.evravan.android.fragments.dialogs.CallDialogFragment", false, cz.evravan.android.fragments.dialogs.CallDialogFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    tracker = (Binding<AnalyticsTracker>) linker.requestBinding("app.common.AnalyticsTracker", cz.evravan.android.fragments.dialogs.CallDialogFragment.class, getClass().getClassLoader());
    // The two trailing flags request the superclass binding as a library binding that need not
    // declare injections of its own.
    base = (Binding<BaseDialogFragment>) linker.requestBinding("members/cz.evravan.android.fragments.dialogs.BaseDialogFragment", cz.evravan.android.fragments.dialogs.CallDialogFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(tracker);
    injectMembersBindings.add(base);
  }

  @Override public CallDialogFragment get() {
    CallDialogFragment result = new CallDialogFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(CallDialogFragment object) {
    // attach must have run first, otherwise both bindings are still null here.
    object.tracker = tracker.get();
    base.injectMembers(object);
  }

}
