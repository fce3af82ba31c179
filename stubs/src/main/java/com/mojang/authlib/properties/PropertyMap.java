// Stand-in for authlib's PropertyMap: a profile's properties, such as a skin; the mod leaves it empty.
package com.mojang.authlib.properties;

/**
 * Holds nothing; authlib's is a multimap of named properties.
 */
public class PropertyMap {}
