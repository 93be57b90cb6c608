package com.quanovio.venus.extension;

/**
 * Marker interface that an application's extension-point interfaces extend.
 */
public interface IExtensionPoint {
}
