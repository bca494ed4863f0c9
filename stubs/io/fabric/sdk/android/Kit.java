// Stand-in for the Fabric SDK, which is not served: a kit is a service that Fabric starts.
package io.fabric.sdk.android;

/**
 * One service started through Fabric.with.
 */
public abstract class Kit {
}
