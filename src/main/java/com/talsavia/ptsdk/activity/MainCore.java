package com.talsavia.ptsdk.activity;

/**
 * The input SDK's core. Nothing of it is called beyond its constructor.
 */
public class MainCore {
	public MainCore() {
	}
}
