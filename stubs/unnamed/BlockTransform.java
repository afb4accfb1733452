/*
 * Stand-in for the interface of the leftover bitsliced circuits (BitsliceRound, BitslicedRound):
 * ad-SDK obfuscation code that nothing in the app reaches.
 */
package unnamed;

interface BlockTransform {
    void permute(byte[] in, byte[] out);
}
