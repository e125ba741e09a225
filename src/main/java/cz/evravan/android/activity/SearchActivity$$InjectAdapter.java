package cz.evravan.android.activity;

import cz.evravan.android.managers.SearchPropertiesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding<cz.evravan.android.activity.SearchActivity>}
 * implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields:
 * <ul>
 * <li>{@code
 *     cz.evravan.android.managers.SearchPropertiesManager
 * cz.evravan.android.activity.SearchActivity.mSearchPropertiesManager}.
 * <li>Injecting fields declared on superclasses of the type.
 * </ul>
 * </ul>
 */
public final class SearchActivity$$InjectAdapter extends Binding<SearchActivity> {
  public Binding<SearchPropertiesManager> searchPropertiesManagerBinding;
  public Binding<BaseActivity> baseActivityBinding;

  public SearchActivity$$InjectAdapter() {
    // The first key lets SearchActivity be provided directly, and the second covers members
    // injection. The false argument marks it as not a singleton.
    super("cz.evravan.android.activity.SearchActivity", "members/cz.evravan.android.activity.SearchActivity", false, SearchActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    searchPropertiesManagerBinding = (Binding<SearchPropertiesManager>) linker.requestBinding("cz.evravan.android.managers.SearchPropertiesManager", SearchActivity.class, SearchActivity$$InjectAdapter.class.getClassLoader());
    // The superclass members key makes BaseActivity fields part of every injection. The superclass
    // need not declare any, and it is treated as library code.
    baseActivityBinding = (Binding<BaseActivity>) linker.requestBinding("members/cz.evravan.android.activity.BaseActivity", SearchActivity.class, SearchActivity$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Collects this binding's dependencies, for use in {@link
   * dagger.internal.Linker#requestBinding Linker.requestBinding()}.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(searchPropertiesManagerBinding);
    injectMembersBindings.add(baseActivityBinding);
  }

  /**
   * Returns an instance of the injectable class, with any annotated
   * dependencies attached.
   */
  @Override
  public SearchActivity get() {
    // A directly constructed instance gets the same field injection as one created by Android.
    SearchActivity result = new SearchActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(SearchActivity object) {
    // Own field first, then superclass fields.
    object.mSearchPropertiesManager = searchPropertiesManagerBinding.get();
    baseActivityBinding.injectMembers(object);
  }

}
