/*
 * Declares an empty public class in the grpc package, with no members or behaviour.
 */
package io.belledex.telematica.notifications.grpc;

public class NotificationGrpc {
}
