package com.alterel.common.collection;

import java.util.concurrent.ConcurrentHashMap;

/**
 * A map the scan tasks keep rule rows in; package callbacks read it from other threads.
 */
public class CacheMap extends ConcurrentHashMap<String, Object> {
}
