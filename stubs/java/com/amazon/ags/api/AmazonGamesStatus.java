// Stand-in for the Amazon GameCircle SDK, which no package registry serves: only the members the game calls.
package com.amazon.ags.api;

/**
 * Why the service is not ready. This stand-in is always ready, so it names no status.
 */
public enum AmazonGamesStatus {
}
