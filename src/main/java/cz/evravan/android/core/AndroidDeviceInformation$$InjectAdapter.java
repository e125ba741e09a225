/*
 * Dagger binding for AndroidDeviceInformation: registers it under its class key and members key,
 * marks it as not a singleton, and builds each instance with the no-argument constructor.
 */
package cz.evravan.android.core;

import dagger.internal.Binding;

public final class AndroidDeviceInformation$$InjectAdapter extends Binding<AndroidDeviceInformation> {

  public AndroidDeviceInformation$$InjectAdapter() {
    super("cz.evravan.android.core.AndroidDeviceInformation", "members/cz.evravan.android.core.AndroidDeviceInformation", false, AndroidDeviceInformation.class);
  }

  @Override
  public AndroidDeviceInformation get() {
    return new AndroidDeviceInformation();
  }

}
