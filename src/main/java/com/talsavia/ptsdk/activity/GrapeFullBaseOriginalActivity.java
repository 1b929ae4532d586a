package com.talsavia.ptsdk.activity;

/**
 * Full-screen original activity of the input SDK.
 */
public class GrapeFullBaseOriginalActivity extends GrapeBaseOriginalActivity {
}
