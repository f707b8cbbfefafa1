/*
 * Empty interface with no methods, usable only as a type tag.
 */
package com.telrelix.gamecenter.sdk.offline.listener;

public interface Marker {

}
