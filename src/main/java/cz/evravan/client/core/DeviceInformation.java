/*
 * Device and app details supplied to the client through four getters.
 */
package cz.evravan.client.core;

@KeepName
public interface DeviceInformation {
    String getUdid();
    String getApplicationVersion();
    String getAgentInformation();
    String getOperatingSystem();
}
