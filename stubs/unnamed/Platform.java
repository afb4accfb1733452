/*
 * Stand-ins for the API-level switch of an unidentified library that PlatformFactory (a leftover
 * nothing reaches) chooses between. No member of them is used.
 */
package unnamed;

interface Platform {
}

class OreoPlatform implements Platform {
}

class LegacyPlatform implements Platform {
}
