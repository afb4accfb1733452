/*
 * Runs a fixed, branch-free Boolean circuit over the word fields of a shared CipherState, using
 * only AND, OR, XOR and NOT with no shifts or arithmetic, so every bit position of those words is
 * computed independently of every other. The constructor captures the state object, and each call
 * to permute reads and rewrites dozens of its fields in place. Many fields act as inputs, as outputs
 * and as scratch within the same call, so the exact order of assignments carries the meaning. The
 * work runs as a chain: a group of gates folds its result into one field with XOR, and that
 * freshly updated field then seeds the next group.
 */
package unnamed;

/* Applies a fixed circuit of AND, OR, XOR and NOT to the shared bitsliced state; the arguments are not used. */
final class BitslicedRound implements BlockTransform {

	/**
	 * Keeps the given CipherState by reference; permute changes that very object, so any other
	 * holder of it sees the new field values after each call. Passing null is stored as is, and
	 * the first permute would then fail with a NullPointerException on its first field access.
	 */
	BitslicedRound(CipherState cipherState) {
		state = cipherState;
	}
	
	/**
	 * The result is delivered only as side effects on the shared state; nothing is returned, and
	 * the two arrays are never dereferenced, so null arrays pass through. Because many fields are
	 * both read and rewritten, a second call starts from whatever the first left behind rather
	 * than from the original values.
	 */
	@Override
	public final void permute(byte[] input, byte[] output) {
		// The AND-NOT result is parked in slice118 only long enough to be XORed into slice149 on
		// the next line. Per bit lane, with slice29 = 1100 and slice45 = 1010, slice29 & ~slice45
		// = 0100, so only bit 2 of slice149 flips. slice118 is then reused at once.
		state.slice118 = (state.slice29 & ~state.slice45);
		state.slice149 = (state.slice118 ^ state.slice149);
		// Builds slice103 ^ (slice53 | slice45) from the entry value of slice103. This value waits
		// in slice118 until it is combined with slice37 much further down, so nothing in between
		// may overwrite slice118.
		state.slice118 = (state.slice53 | state.slice45);
		state.slice118 = (state.slice103 ^ state.slice118);
		// slice88 = slice45 ^ slice29 feeds two derived words here (slice141 and slice77) and is
		// held untouched until it is ORed with slice37 in the slice7 chain that ends in slice22.
		state.slice88 = (state.slice45 ^ state.slice29);
		state.slice141 = (state.slice88 ^ state.slice53);
		state.slice77 = (state.slice88 & ~state.slice53);
		// slice139 = slice45 & slice29 is a shared base for several later words. It must keep this
		// value until the slice16 chain further down reads it again.
		state.slice139 = (state.slice45 & state.slice29);
		state.slice140 = (state.slice139 & ~state.slice53);
		// x ^ (x & ~y) equals x & y, so slice140 ends as slice139 & slice53, the three-way AND of
		// slice45, slice29 and slice53. For lanes slice139 = 0110 and slice53 = 0011: 0110 & ~0011
		// = 0100, and 0110 ^ 0100 = 0010 = 0110 & 0011.
		state.slice140 = (state.slice139 ^ state.slice140);
		// slice159 and slice112 both start as slice53 | slice139. slice159 is XORed with slice103
		// right away, while slice112 keeps the raw OR until it is ORed with slice37 later, so two
		// copies are needed.
		state.slice159 = (state.slice53 | state.slice139);
		state.slice159 = (state.slice103 ^ state.slice159);
		state.slice112 = (state.slice53 | state.slice139);
		// Since slice139 = slice45 & slice29, slice29 & ~slice139 reduces to slice29 & ~slice45.
		// With slice29 = 1100 and slice45 = 1010 this gives 0100. slice104 keeps this until it
		// re-enters the slice98 chain.
		state.slice104 = (state.slice29 & ~state.slice139);
		state.slice67 = (state.slice53 | state.slice104);
		state.slice67 = (state.slice103 ^ state.slice67);
		// slice164 and slice129 receive the same product slice139 & ~slice53, then each is XORed
		// with a different word: slice45 here and slice29 two lines down. Both results are
		// consumed much later.
		state.slice164 = (state.slice139 & ~state.slice53);
		state.slice164 = (state.slice45 ^ state.slice164);
		state.slice129 = (state.slice139 & ~state.slice53);
		state.slice129 = (state.slice29 ^ state.slice129);
		// Reads the entry values of slice82 and slice99. The four lines starting at slice72 fold
		// slice100 and slice50 in, and the outcome is XORed into slice7, which later gates much of
		// the slice37 and slice15 work.
		state.slice82 = (state.slice82 & ~state.slice34);
		state.slice82 = (state.slice99 ^ state.slice82);
		state.slice72 = (state.slice34 | state.slice72);
		state.slice72 = (state.slice100 ^ state.slice72);
		state.slice72 = (state.slice50 & ~state.slice72);
		state.slice72 = (state.slice82 ^ state.slice72);
		state.slice7 = (state.slice72 ^ state.slice7);
		// Each of the next lines XORs the previous result into the next field, so slice133,
		// slice73 and slice85 hold running XOR sums on the way. The final slice25 equals its old
		// value ^ old slice85 ^ old slice73 ^ old slice133 ^ slice2 ^ (slice26 & slice34).
		state.slice72 = (state.slice26 & state.slice34);
		state.slice72 = (state.slice2 ^ state.slice72);
		state.slice133 = (state.slice72 ^ state.slice133);
		state.slice73 = (state.slice133 ^ state.slice73);
		state.slice85 = (state.slice73 ^ state.slice85);
		state.slice25 = (state.slice85 ^ state.slice25);
		// With slice25 freshly updated, three products are taken against slice17: slice85 =
		// slice17 & ~slice25, slice73 = slice25 | slice17, and (via slice17 ^ (slice25 | slice17))
		// slice133 = slice25 & ~slice17. slice73 keeps its OR until the slice1 block far below
		// uses it.
		state.slice85 = (state.slice17 & ~state.slice25);
		state.slice73 = (state.slice25 | state.slice17);
		state.slice133 = (state.slice25 | state.slice17);
		state.slice133 = (state.slice17 ^ state.slice133);
		// slice133 is narrowed twice, first kept only where slice33 is set and then cleared where
		// slice9 is set. The result waits until it is XORed with a slice73-based term after slice1
		// changes.
		state.slice133 = (state.slice33 & ~state.slice133);
		state.slice133 = (state.slice133 & ~state.slice9);
		state.slice106 = (state.slice25 | state.slice106);
		// slice117 starts from its own entry value, masked by ~slice34 and XORed with slice155. It
		// is then chained into slice132 and from there XORed into slice57, so slice57 absorbs both
		// intermediate terms.
		state.slice117 = (state.slice117 & ~state.slice34);
		state.slice117 = (state.slice155 ^ state.slice117);
		state.slice132 = (state.slice117 ^ state.slice132);
		state.slice57 = (state.slice132 ^ state.slice57);
		// From here slice132 is scratch again and means slice57 & slice41 for the newly updated
		// slice57. slice147, slice117 and slice102 below all derive from it.
		state.slice132 = (state.slice57 & state.slice41);
		state.slice147 = (state.slice132 ^ state.slice147);
		state.slice147 = (state.slice147 | state.slice3);
		state.slice147 = (state.slice57 ^ state.slice147);
		state.slice117 = (state.slice33 & state.slice132);
		state.slice117 = (state.slice132 ^ state.slice117);
		state.slice102 = (state.slice117 ^ state.slice102);
		state.slice102 = (state.slice25 | state.slice102);
		// Because slice132 = slice57 & slice41, slice41 & ~slice132 equals slice41 & ~slice57. For
		// lanes slice57 = 1010 and slice41 = 0110 that is 0100. slice155 and slice72 both take
		// slice33 & ~slice117 next, and each is then modified differently.
		state.slice117 = (state.slice41 & ~state.slice132);
		state.slice155 = (state.slice33 & ~state.slice117);
		state.slice72 = (state.slice33 & ~state.slice117);
		state.slice72 = (state.slice3 & ~state.slice72);
		state.slice82 = (state.slice117 ^ state.slice33);
		state.slice100 = (state.slice41 & ~state.slice57);
		state.slice100 = (state.slice33 & state.slice100);
		state.slice99 = (state.slice3 & ~state.slice100);
		// After slice119 absorbs slice57, the lines to slice74 compute (slice25 | slice3) &
		// ~slice119, since slice119 ^ (slice119 | z) keeps only z outside slice119. The result is
		// then ORed with slice49.
		state.slice119 = (state.slice57 ^ state.slice119);
		state.slice74 = (state.slice119 | state.slice3);
		state.slice74 = (state.slice25 | state.slice74);
		state.slice74 = (state.slice119 ^ state.slice74);
		state.slice74 = (state.slice49 | state.slice74);
		state.slice119 = (state.slice33 & state.slice57);
		state.slice56 = (state.slice119 & ~state.slice3);
		// slice154 absorbs slice57 & ~slice41. slice124 then becomes slice25 | (slice3 &
		// slice154), which waits until the slice155 result is XORed into it.
		state.slice124 = (state.slice57 & ~state.slice41);
		state.slice154 = (state.slice124 ^ state.slice154);
		state.slice124 = (state.slice3 & state.slice154);
		state.slice124 = (state.slice25 | state.slice124);
		// slice66 must absorb slice138 and be passed into slice72 before it is reused: from
		// slice91 on, slice66 holds slice57 ^ slice41. Moving that reassignment earlier would
		// change the slice102 and slice81 results.
		state.slice138 = (state.slice57 | state.slice41);
		state.slice66 = (state.slice138 ^ state.slice66);
		state.slice72 = (state.slice66 ^ state.slice72);
		state.slice102 = (state.slice72 ^ state.slice102);
		state.slice99 = (state.slice138 ^ state.slice99);
		state.slice99 = (state.slice99 & ~state.slice25);
		state.slice72 = (state.slice3 & ~state.slice57);
		state.slice66 = (state.slice57 ^ state.slice41);
		// The slice81 chain mixes slice33, slice66, slice117, slice3, slice119, slice25, slice56
		// and slice49, then XORs in slice102 and finally slice105, so slice105 changes by the
		// whole expression.
		state.slice81 = (state.slice33 & state.slice66);
		state.slice81 = (state.slice117 ^ state.slice81);
		state.slice81 = (state.slice3 & ~state.slice81);
		state.slice81 = (state.slice119 ^ state.slice81);
		state.slice81 = (state.slice81 & ~state.slice25);
		state.slice81 = (state.slice56 ^ state.slice81);
		state.slice81 = (state.slice49 | state.slice81);
		state.slice81 = (state.slice102 ^ state.slice81);
		state.slice105 = (state.slice81 ^ state.slice105);
		state.slice143 = (state.slice66 ^ state.slice143);
		state.slice143 = (state.slice143 ^ state.slice3);
		// slice155 is rebuilt three times in a row from slice66, slice3, slice82 and slice132. The
		// first result goes into slice106, the second into slice99, and the third is combined
		// through slice124 into slice0.
		state.slice155 = (state.slice66 ^ state.slice155);
		state.slice155 = (state.slice155 & ~state.slice3);
		state.slice155 = (state.slice82 ^ state.slice155);
		state.slice106 = (state.slice155 ^ state.slice106);
		state.slice155 = (state.slice3 & state.slice66);
		state.slice155 = (state.slice82 ^ state.slice155);
		state.slice99 = (state.slice155 ^ state.slice99);
		state.slice155 = (state.slice33 & state.slice66);
		state.slice155 = (state.slice132 ^ state.slice155);
		state.slice155 = (state.slice155 | state.slice3);
		state.slice155 = (state.slice154 ^ state.slice155);
		state.slice124 = (state.slice155 ^ state.slice124);
		state.slice124 = (state.slice124 & ~state.slice49);
		state.slice124 = (state.slice106 ^ state.slice124);
		state.slice0 = (state.slice124 ^ state.slice0);
		// slice124 is reused for another chain through slice138, slice100, slice25 and slice143.
		// It is XORed into slice74, and slice74 into slice14.
		state.slice124 = (state.slice33 & ~state.slice66);
		state.slice124 = (state.slice138 ^ state.slice124);
		state.slice124 = (state.slice124 | state.slice3);
		state.slice124 = (state.slice100 ^ state.slice124);
		state.slice124 = (state.slice124 & ~state.slice25);
		state.slice124 = (state.slice143 ^ state.slice124);
		state.slice74 = (state.slice124 ^ state.slice74);
		state.slice14 = (state.slice74 ^ state.slice14);
		// slice72 collects slice144 ^ slice72, is ORed with slice25, XORed with slice147, ORed
		// with slice49, XORed with slice99, and then folded into slice36.
		state.slice144 = (state.slice66 ^ state.slice144);
		state.slice72 = (state.slice144 ^ state.slice72);
		state.slice72 = (state.slice25 | state.slice72);
		state.slice72 = (state.slice147 ^ state.slice72);
		state.slice72 = (state.slice72 | state.slice49);
		state.slice72 = (state.slice99 ^ state.slice72);
		state.slice36 = (state.slice72 ^ state.slice36);
		// slice72 = slice6 | slice36 uses the just-updated slice36 and is not written again until
		// slice59 is XORed into it far below. Any new use of slice72 as scratch in between would
		// corrupt that.
		state.slice72 = (state.slice6 | state.slice36);
		// slice48 absorbs slice18 ^ (slice130 | slice59), and slice59 is updated along the way.
		// The updated slice48 is the mask for the next several fields, each of which reads its own
		// entry value.
		state.slice59 = (state.slice130 | state.slice59);
		state.slice59 = (state.slice18 ^ state.slice59);
		state.slice48 = (state.slice59 ^ state.slice48);
		// slice70, slice150, slice131 and slice93 are each recombined with slice48 from their own
		// entry values. slice86 works as a mask: it clears bits of slice150 and sets bits of
		// slice93 before slice93 is XORed into slice37.
		state.slice70 = (state.slice70 & state.slice48);
		state.slice70 = (state.slice123 ^ state.slice70);
		state.slice150 = (state.slice48 & ~state.slice150);
		state.slice150 = (state.slice122 ^ state.slice150);
		state.slice150 = (state.slice150 & ~state.slice86);
		state.slice131 = (state.slice48 & ~state.slice131);
		state.slice131 = (state.slice153 ^ state.slice131);
		state.slice93 = (state.slice48 & ~state.slice93);
		state.slice93 = (state.slice114 ^ state.slice93);
		state.slice93 = (state.slice86 | state.slice93);
		state.slice93 = (state.slice70 ^ state.slice93);
		state.slice37 = (state.slice93 ^ state.slice37);
		// With slice37 updated, this stretch builds words that each mix slice37 with slice7 or
		// slice61. They are accumulated into slice93 and finally XORed into slice2.
		state.slice93 = (state.slice37 | state.slice103);
		state.slice93 = (state.slice157 ^ state.slice93);
		state.slice93 = (state.slice7 & ~state.slice93);
		// slice141 held slice88 ^ slice53, which is slice45 ^ slice29 ^ slice53. After this line
		// it also contains slice37.
		state.slice141 = (state.slice141 ^ state.slice37);
		state.slice157 = (state.slice37 & ~state.slice146);
		state.slice157 = (state.slice140 ^ state.slice157);
		state.slice70 = (state.slice157 & state.slice7);
		state.slice70 = (state.slice157 ^ state.slice70);
		state.slice70 = (state.slice61 & ~state.slice70);
		state.slice112 = (state.slice37 | state.slice112);
		state.slice112 = (state.slice77 ^ state.slice112);
		state.slice112 = (state.slice7 & state.slice112);
		state.slice159 = (state.slice159 & ~state.slice37);
		state.slice159 = (state.slice89 ^ state.slice159);
		state.slice159 = (state.slice7 & ~state.slice159);
		state.slice118 = (state.slice37 & ~state.slice118);
		state.slice118 = (state.slice146 ^ state.slice118);
		state.slice159 = (state.slice118 ^ state.slice159);
		state.slice158 = (state.slice158 & ~state.slice37);
		state.slice158 = (state.slice53 ^ state.slice158);
		state.slice93 = (state.slice158 ^ state.slice93);
		state.slice93 = (state.slice61 & state.slice93);
		state.slice140 = (state.slice140 & ~state.slice37);
		// slice140 held slice139 & slice53. This line gives slice139 ^ (slice139 & slice53 &
		// ~slice37), that is slice139 with the bits clear where slice53 is set and slice37 is
		// clear.
		state.slice140 = (state.slice139 ^ state.slice140);
		state.slice140 = (state.slice7 & ~state.slice140);
		state.slice140 = (state.slice141 ^ state.slice140);
		state.slice93 = (state.slice140 ^ state.slice93);
		state.slice2 = (state.slice93 ^ state.slice2);
		// Fresh products of the updated slice2 and slice135: slice93, slice140 and slice158 each
		// receive slice135 | slice2 as separate copies because each is modified differently later.
		// slice141 = slice135 & ~slice2, and via slice135 ^ (slice2 | slice135), slice118 = slice2
		// & ~slice135.
		state.slice93 = (state.slice135 | state.slice2);
		state.slice140 = (state.slice135 | state.slice2);
		state.slice141 = (state.slice135 & ~state.slice2);
		state.slice158 = (state.slice135 | state.slice2);
		state.slice118 = (state.slice2 | state.slice135);
		state.slice118 = (state.slice135 ^ state.slice118);
		// Reads slice103 at its entry value and slice149 as set at the top. Both must still be
		// unmodified here, which is why slice149 is rewritten only a few lines later.
		state.slice103 = (state.slice37 | state.slice103);
		state.slice103 = (state.slice149 ^ state.slice103);
		state.slice67 = (state.slice37 | state.slice67);
		state.slice67 = (state.slice146 ^ state.slice67);
		state.slice112 = (state.slice67 ^ state.slice112);
		// slice67 may be reused as slice21 & ~slice37 only because its previous value was consumed
		// by slice112 on the line before.
		state.slice67 = (state.slice21 & ~state.slice37);
		state.slice146 = (state.slice146 & ~state.slice37);
		state.slice146 = (state.slice164 ^ state.slice146);
		// slice164 = slice37 | slice5, copied into slice149 and slice89 as slice21 & slice164.
		// Then slice164 & ~slice5 collapses to slice37 & ~slice5. For slice37 = 1100 and slice5 =
		// 1010: (1110) & ~1010 = 0100.
		state.slice164 = (state.slice37 | state.slice5);
		state.slice149 = (state.slice21 & state.slice164);
		state.slice89 = (state.slice21 & state.slice164);
		state.slice164 = (state.slice164 & ~state.slice5);
		state.slice149 = (state.slice164 ^ state.slice149);
		state.slice149 = (state.slice29 & ~state.slice149);
		state.slice164 = (state.slice21 & ~state.slice37);
		state.slice157 = (state.slice21 & state.slice37);
		state.slice114 = (state.slice5 & ~state.slice37);
		state.slice89 = (state.slice114 ^ state.slice89);
		state.slice101 = (state.slice89 ^ state.slice101);
		state.slice101 = (state.slice84 & state.slice101);
		state.slice114 = (state.slice21 & state.slice114);
		state.slice114 = (state.slice5 ^ state.slice114);
		state.slice89 = (state.slice37 & state.slice5);
		state.slice157 = (state.slice89 ^ state.slice157);
		state.slice157 = (state.slice29 & ~state.slice157);
		state.slice157 = (state.slice114 ^ state.slice157);
		state.slice153 = (state.slice21 & state.slice89);
		state.slice153 = (state.slice29 & ~state.slice153);
		state.slice153 = (state.slice120 ^ state.slice153);
		state.slice101 = (state.slice153 ^ state.slice101);
		// slice153 must read slice101 before the next line narrows slice101 to slice121 &
		// slice101. Swapping the two lines would OR slice121 with the already narrowed value.
		state.slice153 = (state.slice101 | state.slice121);
		state.slice101 = (state.slice121 & state.slice101);
		state.slice120 = (state.slice21 & ~state.slice89);
		state.slice120 = (state.slice29 & ~state.slice120);
		state.slice122 = (state.slice21 & ~state.slice89);
		state.slice122 = (state.slice37 ^ state.slice122);
		state.slice96 = (state.slice122 ^ state.slice96);
		state.slice96 = (state.slice84 & ~state.slice96);
		// slice164 absorbs slice89 (now slice37 & slice5). The lines to slice164 then build
		// slice157 ^ (slice84 & ~(slice67 ^ (slice29 & slice164))), which feeds both slice149 and
		// slice96.
		state.slice164 = (state.slice89 ^ state.slice164);
		state.slice122 = (state.slice29 & state.slice164);
		state.slice122 = (state.slice114 ^ state.slice122);
		state.slice122 = (state.slice84 & ~state.slice122);
		state.slice164 = (state.slice29 & state.slice164);
		state.slice89 = (state.slice5 & ~state.slice89);
		state.slice67 = (state.slice89 ^ state.slice67);
		state.slice164 = (state.slice67 ^ state.slice164);
		state.slice164 = (state.slice84 & ~state.slice164);
		state.slice164 = (state.slice157 ^ state.slice164);
		state.slice89 = (state.slice21 & ~state.slice89);
		state.slice89 = (state.slice37 ^ state.slice89);
		state.slice149 = (state.slice89 ^ state.slice149);
		state.slice96 = (state.slice149 ^ state.slice96);
		// slice149 reads slice96 before slice96 is narrowed by slice121, the same read-then-narrow
		// order as with slice153 and slice101. slice96 is then XORed into slice34, and slice149
		// ends XORed with slice48.
		state.slice149 = (state.slice96 | state.slice121);
		state.slice149 = (state.slice164 ^ state.slice149);
		state.slice149 = (state.slice149 ^ state.slice48);
		state.slice158 = (state.slice149 & ~state.slice158);
		state.slice96 = (state.slice121 & state.slice96);
		state.slice96 = (state.slice164 ^ state.slice96);
		state.slice34 = (state.slice96 ^ state.slice34);
		state.slice96 = (state.slice118 & ~state.slice34);
		// slice101 and slice153 each take slice122 and are folded into slice52 and slice62. The
		// next two lines give slice62 | slice0 through the identity y ^ (x & ~y) = x | y: for
		// slice62 = 1100 and slice0 = 1010, 0100 ^ 1010 = 1110.
		state.slice120 = (state.slice89 ^ state.slice120);
		state.slice122 = (state.slice120 ^ state.slice122);
		state.slice101 = (state.slice122 ^ state.slice101);
		state.slice52 = (state.slice101 ^ state.slice52);
		state.slice153 = (state.slice122 ^ state.slice153);
		state.slice62 = (state.slice153 ^ state.slice62);
		state.slice153 = (state.slice62 & ~state.slice0);
		state.slice153 = (state.slice0 ^ state.slice153);
		state.slice122 = (state.slice62 & state.slice0);
		// slice88 (still slice45 ^ slice29) is ORed with slice37, XORed with slice129, masked by
		// slice7 and combined with slice146 and slice70. The total is XORed into slice22.
		state.slice88 = (state.slice37 | state.slice88);
		state.slice88 = (state.slice129 ^ state.slice88);
		state.slice88 = (state.slice7 & ~state.slice88);
		state.slice88 = (state.slice146 ^ state.slice88);
		state.slice70 = (state.slice88 ^ state.slice70);
		state.slice22 = (state.slice70 ^ state.slice22);
		// Starts from the entry value of slice98 and threads slice77, slice104, slice7, slice61
		// and slice112 through to slice4.
		state.slice98 = (state.slice37 | state.slice98);
		state.slice98 = (state.slice77 ^ state.slice98);
		state.slice98 = (state.slice7 & ~state.slice98);
		state.slice98 = (state.slice104 ^ state.slice98);
		state.slice98 = (state.slice61 & ~state.slice98);
		state.slice98 = (state.slice112 ^ state.slice98);
		state.slice4 = (state.slice98 ^ state.slice4);
		// The new slice4 and slice20 yield a full set of two-input products. For slice4 = 1100 and
		// slice20 = 1010: slice98 = 1000, slice112 = slice70 = 0010, slice104 = slice101 = 0100,
		// slice146 = 0110, slice129 = 1110. slice77 and slice88 also bring in slice36.
		state.slice98 = (state.slice4 & state.slice20);
		state.slice112 = (state.slice20 & ~state.slice98);
		state.slice104 = (state.slice4 & ~state.slice20);
		state.slice77 = (state.slice104 & ~state.slice36);
		state.slice70 = (state.slice20 & ~state.slice4);
		state.slice88 = (state.slice36 & state.slice70);
		state.slice146 = (state.slice4 ^ state.slice20);
		state.slice129 = (state.slice20 | state.slice4);
		state.slice101 = (state.slice129 & ~state.slice20);
		// slice139 still holds slice45 & slice29 from the top. It is ORed with slice37, XORed with
		// slice113's entry value, and gated by slice7 and slice61 before it goes into slice16.
		state.slice139 = (state.slice37 | state.slice139);
		state.slice139 = (state.slice113 ^ state.slice139);
		state.slice139 = (state.slice139 & state.slice7);
		state.slice139 = (state.slice103 ^ state.slice139);
		state.slice139 = (state.slice139 & state.slice61);
		state.slice139 = (state.slice159 ^ state.slice139);
		state.slice16 = (state.slice139 ^ state.slice16);
		// slice107 and slice111 read their entry values. slice111 is combined with slice150 and
		// XORed into slice15, which drives the block that follows.
		state.slice107 = (state.slice48 & ~state.slice107);
		state.slice107 = (state.slice13 ^ state.slice107);
		state.slice107 = (state.slice86 | state.slice107);
		state.slice111 = (state.slice48 & state.slice111);
		state.slice111 = (state.slice110 ^ state.slice111);
		state.slice150 = (state.slice111 ^ state.slice150);
		state.slice15 = (state.slice150 ^ state.slice15);
		// From the updated slice15 this block forms words over slice39, slice61 and slice31. It
		// XORs results into slice71, slice136, slice79 and slice160, and the slice76 chain into
		// slice32.
		state.slice150 = (state.slice15 ^ state.slice39);
		state.slice111 = (state.slice150 & state.slice31);
		state.slice111 = (state.slice151 ^ state.slice111);
		state.slice71 = (state.slice111 ^ state.slice71);
		state.slice111 = (state.slice15 & ~state.slice61);
		state.slice151 = (state.slice61 | state.slice111);
		state.slice151 = (state.slice151 & ~state.slice39);
		state.slice110 = (state.slice111 & ~state.slice39);
		state.slice110 = (state.slice111 ^ state.slice110);
		state.slice110 = (state.slice110 & state.slice31);
		state.slice13 = (state.slice111 ^ state.slice39);
		state.slice13 = (state.slice31 & state.slice13);
		state.slice111 = (state.slice39 | state.slice111);
		state.slice139 = (state.slice15 ^ state.slice61);
		state.slice136 = (state.slice139 ^ state.slice136);
		// slice159 is set to slice15 & ~slice39 twice because the first copy is consumed by
		// slice68 before the second one is needed for the slice31 term.
		state.slice159 = (state.slice15 & ~state.slice39);
		state.slice68 = (state.slice159 ^ state.slice68);
		state.slice68 = (state.slice68 & ~state.slice23);
		state.slice159 = (state.slice15 & ~state.slice39);
		state.slice159 = (state.slice139 ^ state.slice159);
		state.slice159 = (state.slice159 & state.slice31);
		state.slice159 = (state.slice151 ^ state.slice159);
		state.slice159 = (state.slice23 | state.slice159);
		state.slice151 = (state.slice15 | state.slice61);
		state.slice103 = (state.slice31 & ~state.slice151);
		state.slice103 = (state.slice150 ^ state.slice103);
		state.slice79 = (state.slice103 ^ state.slice79);
		state.slice151 = (state.slice39 | state.slice151);
		state.slice151 = (state.slice15 ^ state.slice151);
		// slice103 = slice61 & ~slice15, so slice61 & ~slice103 is slice61 & slice15. slice103
		// itself is kept and is later ORed with slice39 for the slice50 update.
		state.slice103 = (state.slice61 & ~state.slice15);
		state.slice150 = (state.slice61 & ~state.slice103);
		state.slice150 = (state.slice39 | state.slice150);
		state.slice150 = (state.slice103 ^ state.slice150);
		state.slice150 = (state.slice31 & state.slice150);
		state.slice150 = (state.slice139 ^ state.slice150);
		state.slice160 = (state.slice150 ^ state.slice160);
		state.slice76 = (state.slice103 ^ state.slice76);
		state.slice76 = (state.slice76 & ~state.slice23);
		state.slice76 = (state.slice110 ^ state.slice76);
		state.slice76 = (state.slice7 & ~state.slice76);
		state.slice76 = (state.slice79 ^ state.slice76);
		state.slice32 = (state.slice76 ^ state.slice32);
		// From the new slice32 and slice16: slice76 = slice32 & ~slice16, slice79 and slice150 =
		// slice32 & slice16, slice113 and slice89 = slice16 | slice32, slice120 = slice16 &
		// ~slice32, slice164 = slice16 ^ slice32. slice110, slice139 and slice157 also bring in
		// slice0.
		state.slice76 = (state.slice32 & ~state.slice16);
		state.slice79 = (state.slice32 & ~state.slice76);
		state.slice110 = (state.slice0 | state.slice32);
		state.slice150 = (state.slice32 & state.slice16);
		state.slice139 = (state.slice150 & state.slice0);
		state.slice113 = (state.slice16 | state.slice32);
		state.slice120 = (state.slice16 & ~state.slice32);
		state.slice89 = (state.slice120 | state.slice32);
		state.slice164 = (state.slice16 ^ state.slice32);
		state.slice157 = (state.slice0 | state.slice164);
		state.slice103 = (state.slice39 | state.slice103);
		state.slice13 = (state.slice103 ^ state.slice13);
		state.slice142 = (state.slice13 ^ state.slice142);
		state.slice142 = (state.slice7 & state.slice142);
		state.slice142 = (state.slice160 ^ state.slice142);
		state.slice50 = (state.slice142 ^ state.slice50);
		// slice142 = slice15 & slice61 goes into slice111 and from there into slice94 and slice28.
		// Its raw value is reused at the slice39 mask further down.
		state.slice142 = (state.slice15 & state.slice61);
		state.slice111 = (state.slice142 ^ state.slice111);
		state.slice111 = (state.slice31 | state.slice111);
		state.slice111 = (state.slice128 ^ state.slice111);
		state.slice94 = (state.slice111 ^ state.slice94);
		state.slice94 = (state.slice94 & state.slice7);
		state.slice94 = (state.slice71 ^ state.slice94);
		state.slice28 = (state.slice94 ^ state.slice28);
		// From the new slice28, slice6 and slice36: slice94 = slice36 & ~(slice28 | slice6),
		// slice71 = slice28 | slice36, slice111 = slice28 | slice6. slice160 and slice128 both
		// equal slice6 & ~slice28 & ~slice36, and slice13 = slice6 & ~slice28.
		state.slice94 = (state.slice28 | state.slice6);
		state.slice94 = (state.slice36 & ~state.slice94);
		state.slice71 = (state.slice28 | state.slice36);
		state.slice111 = (state.slice28 | state.slice6);
		state.slice128 = (state.slice6 & ~state.slice28);
		state.slice160 = (state.slice128 & ~state.slice36);
		state.slice128 = (state.slice128 & ~state.slice36);
		state.slice13 = (state.slice6 & ~state.slice28);
		// slice142 still holds slice15 & slice61 and is now masked by ~slice39. It takes two
		// paths, gated with slice31 and with ~slice31, and both end in slice68, which is XORed
		// into slice54.
		state.slice142 = (state.slice142 & ~state.slice39);
		state.slice103 = (state.slice142 & state.slice31);
		state.slice103 = (state.slice136 ^ state.slice103);
		state.slice68 = (state.slice103 ^ state.slice68);
		state.slice68 = (state.slice7 & ~state.slice68);
		state.slice142 = (state.slice31 & ~state.slice142);
		state.slice142 = (state.slice151 ^ state.slice142);
		state.slice159 = (state.slice142 ^ state.slice159);
		state.slice68 = (state.slice159 ^ state.slice68);
		state.slice54 = (state.slice68 ^ state.slice54);
		state.slice68 = (state.slice54 & ~state.slice0);
		// The slice115 and slice107 words are built from their entry values and slice48. Their XOR
		// updates slice19, which is the key input of the long slice3 to slice57 section below.
		state.slice115 = (state.slice48 & ~state.slice115);
		state.slice115 = (state.slice95 ^ state.slice115);
		state.slice107 = (state.slice115 ^ state.slice107);
		state.slice19 = (state.slice107 ^ state.slice19);
		state.slice107 = (state.slice3 & ~state.slice19);
		state.slice107 = (state.slice134 ^ state.slice107);
		state.slice107 = (state.slice107 & ~state.slice11);
		// slice162 becomes slice11 ^ slice91 ^ (slice19 | slice162), reading its own entry value.
		state.slice162 = (state.slice19 | state.slice162);
		state.slice162 = (state.slice91 ^ state.slice162);
		state.slice162 = (state.slice162 ^ state.slice11);
		state.slice115 = (state.slice92 & ~state.slice19);
		state.slice115 = (state.slice116 ^ state.slice115);
		state.slice95 = (state.slice19 | state.slice91);
		state.slice95 = (state.slice3 ^ state.slice95);
		state.slice108 = (state.slice95 ^ state.slice108);
		state.slice95 = (state.slice35 & ~state.slice19);
		state.slice95 = (state.slice92 ^ state.slice95);
		state.slice95 = (state.slice95 & state.slice11);
		state.slice159 = (state.slice19 | state.slice35);
		state.slice159 = (state.slice91 ^ state.slice159);
		state.slice159 = (state.slice11 | state.slice159);
		state.slice142 = (state.slice19 | state.slice35);
		state.slice151 = (state.slice116 ^ state.slice19);
		state.slice151 = (state.slice11 & ~state.slice151);
		state.slice151 = (state.slice142 ^ state.slice151);
		state.slice151 = (state.slice57 | state.slice151);
		state.slice142 = (state.slice3 & ~state.slice19);
		state.slice142 = (state.slice11 | state.slice142);
		// slice134 ^ (slice134 & ~slice19) is slice134 & slice19. For slice134 = 0110 and slice19
		// = 0011 that is 0010. This value seeds slice126, slice107, slice95 and slice161.
		state.slice103 = (state.slice134 & ~state.slice19);
		state.slice103 = (state.slice134 ^ state.slice103);
		state.slice126 = (state.slice103 ^ state.slice126);
		state.slice126 = (state.slice57 | state.slice126);
		state.slice107 = (state.slice103 ^ state.slice107);
		state.slice107 = (state.slice57 | state.slice107);
		state.slice95 = (state.slice103 ^ state.slice95);
		state.slice95 = (state.slice95 & ~state.slice57);
		state.slice95 = (state.slice19 ^ state.slice95);
		state.slice95 = (state.slice27 & ~state.slice95);
		state.slice161 = (state.slice103 ^ state.slice161);
		state.slice103 = (state.slice11 | state.slice19);
		state.slice151 = (state.slice103 ^ state.slice151);
		state.slice151 = (state.slice27 & ~state.slice151);
		state.slice103 = (state.slice116 & ~state.slice19);
		state.slice103 = (state.slice35 ^ state.slice103);
		state.slice103 = (state.slice103 & state.slice11);
		state.slice103 = (state.slice35 ^ state.slice103);
		state.slice103 = (state.slice57 | state.slice103);
		state.slice136 = (state.slice19 | state.slice91);
		// slice134 may be overwritten only after every read of its earlier value (the slice107 and
		// slice103 lines above). The same holds for slice116 and slice91 a few lines further on.
		state.slice134 = (state.slice134 & ~state.slice19);
		state.slice134 = (state.slice92 ^ state.slice134);
		state.slice75 = (state.slice134 ^ state.slice75);
		state.slice75 = (state.slice75 & ~state.slice57);
		state.slice75 = (state.slice162 ^ state.slice75);
		state.slice162 = (state.slice125 & ~state.slice19);
		state.slice162 = (state.slice3 ^ state.slice162);
		state.slice162 = (state.slice162 & state.slice11);
		state.slice162 = (state.slice136 ^ state.slice162);
		state.slice126 = (state.slice162 ^ state.slice126);
		state.slice116 = (state.slice116 & ~state.slice19);
		state.slice116 = (state.slice91 ^ state.slice116);
		state.slice91 = (state.slice11 & ~state.slice116);
		state.slice91 = (state.slice115 ^ state.slice91);
		state.slice103 = (state.slice91 ^ state.slice103);
		state.slice151 = (state.slice103 ^ state.slice151);
		// slice151 and slice95 close the slice19 section by updating slice42 and slice38.
		// slice163's entry value starts the chain into slice24.
		state.slice42 = (state.slice151 ^ state.slice42);
		state.slice142 = (state.slice116 ^ state.slice142);
		state.slice107 = (state.slice142 ^ state.slice107);
		state.slice95 = (state.slice107 ^ state.slice95);
		state.slice38 = (state.slice95 ^ state.slice38);
		state.slice163 = (state.slice19 | state.slice163);
		state.slice163 = (state.slice125 ^ state.slice163);
		state.slice159 = (state.slice163 ^ state.slice159);
		state.slice159 = (state.slice159 & ~state.slice57);
		state.slice159 = (state.slice161 ^ state.slice159);
		state.slice159 = (state.slice27 & ~state.slice159);
		state.slice159 = (state.slice126 ^ state.slice159);
		state.slice24 = (state.slice159 ^ state.slice24);
		// With slice24 updated, slice159 = slice2 | slice24 is XORed into slice93 (still slice135
		// | slice2), and that result is XORed into slice158.
		state.slice159 = (state.slice2 | state.slice24);
		state.slice93 = (state.slice159 ^ state.slice93);
		state.slice158 = (state.slice93 ^ state.slice158);
		state.slice158 = (state.slice32 & ~state.slice158);
		state.slice159 = (state.slice135 | state.slice159);
		state.slice159 = (state.slice149 | state.slice159);
		state.slice89 = (state.slice24 & state.slice89);
		state.slice89 = (state.slice32 ^ state.slice89);
		// This section mixes slice24, slice2, slice135, slice149 and slice32. Examples: slice125 =
		// slice2 ^ slice24, slice89 = slice2 & ~slice24, slice103 = slice24 & slice2, and slice107
		// = slice24 & ~slice2, from which slice162 = slice24 & ~slice107 = slice24 & slice2.
		state.slice126 = (state.slice135 | state.slice24);
		state.slice161 = (state.slice24 & state.slice120);
		state.slice125 = (state.slice2 ^ state.slice24);
		state.slice95 = (state.slice149 | state.slice125);
		state.slice107 = (state.slice125 & ~state.slice135);
		state.slice107 = (state.slice2 ^ state.slice107);
		state.slice142 = (state.slice125 ^ state.slice135);
		state.slice116 = (state.slice125 & ~state.slice135);
		state.slice151 = (state.slice24 & state.slice32);
		state.slice151 = (state.slice0 | state.slice151);
		state.slice151 = (state.slice89 ^ state.slice151);
		state.slice89 = (state.slice2 & ~state.slice24);
		state.slice103 = (state.slice89 & ~state.slice135);
		state.slice103 = (state.slice103 & ~state.slice149);
		state.slice159 = (state.slice89 ^ state.slice159);
		state.slice159 = (state.slice32 & ~state.slice159);
		state.slice91 = (state.slice89 | state.slice24);
		state.slice115 = (state.slice91 ^ state.slice135);
		state.slice103 = (state.slice115 ^ state.slice103);
		state.slice89 = (state.slice89 & ~state.slice149);
		state.slice89 = (state.slice93 ^ state.slice89);
		state.slice89 = (state.slice32 & state.slice89);
		state.slice89 = (state.slice103 ^ state.slice89);
		state.slice103 = (state.slice24 & state.slice2);
		state.slice93 = (state.slice103 & ~state.slice149);
		state.slice93 = (state.slice107 ^ state.slice93);
		state.slice93 = (state.slice32 & ~state.slice93);
		state.slice115 = (state.slice103 & ~state.slice135);
		state.slice115 = (state.slice103 ^ state.slice115);
		state.slice95 = (state.slice115 ^ state.slice95);
		state.slice95 = (state.slice32 & ~state.slice95);
		state.slice115 = (state.slice115 & ~state.slice149);
		state.slice115 = (state.slice126 ^ state.slice115);
		state.slice93 = (state.slice115 ^ state.slice93);
		state.slice103 = (state.slice149 | state.slice103);
		state.slice103 = (state.slice142 ^ state.slice103);
		state.slice159 = (state.slice103 ^ state.slice159);
		state.slice103 = (state.slice164 ^ state.slice24);
		state.slice142 = (state.slice24 & ~state.slice120);
		state.slice142 = (state.slice150 ^ state.slice142);
		state.slice115 = (state.slice24 & state.slice150);
		state.slice157 = (state.slice115 ^ state.slice157);
		state.slice115 = (state.slice24 & ~state.slice135);
		state.slice140 = (state.slice24 ^ state.slice140);
		state.slice126 = (state.slice149 & ~state.slice140);
		state.slice126 = (state.slice107 ^ state.slice126);
		state.slice95 = (state.slice126 ^ state.slice95);
		state.slice126 = (state.slice24 & ~state.slice164);
		state.slice126 = (state.slice164 ^ state.slice126);
		state.slice113 = (state.slice24 & ~state.slice113);
		state.slice113 = (state.slice120 ^ state.slice113);
		state.slice107 = (state.slice24 & ~state.slice2);
		state.slice162 = (state.slice24 & ~state.slice107);
		state.slice136 = (state.slice135 | state.slice162);
		state.slice136 = (state.slice125 ^ state.slice136);
		state.slice136 = (state.slice136 & ~state.slice149);
		state.slice136 = (state.slice140 ^ state.slice136);
		// slice158's XOR here combines slice136 with the value set from slice32 earlier. The final
		// slice158 is later masked by slice40 through slice89.
		state.slice158 = (state.slice136 ^ state.slice158);
		state.slice116 = (state.slice162 ^ state.slice116);
		state.slice115 = (state.slice162 ^ state.slice115);
		state.slice162 = (state.slice107 & ~state.slice135);
		state.slice162 = (state.slice107 ^ state.slice162);
		state.slice136 = (state.slice32 & ~state.slice162);
		state.slice140 = (state.slice135 | state.slice107);
		state.slice140 = (state.slice107 ^ state.slice140);
		state.slice140 = (state.slice149 & ~state.slice140);
		state.slice140 = (state.slice125 ^ state.slice140);
		state.slice136 = (state.slice140 ^ state.slice136);
		state.slice140 = (state.slice149 | state.slice107);
		state.slice140 = (state.slice115 ^ state.slice140);
		state.slice140 = (state.slice32 & state.slice140);
		state.slice140 = (state.slice162 ^ state.slice140);
		state.slice107 = (state.slice135 | state.slice107);
		state.slice107 = (state.slice91 ^ state.slice107);
		state.slice107 = (state.slice149 | state.slice107);
		state.slice107 = (state.slice116 ^ state.slice107);
		// slice107 is left as the full chain XOR slice32. It is read again only after slice40
		// changes, when it is combined into slice37.
		state.slice107 = (state.slice107 ^ state.slice32);
		// slice76 (slice32 & ~slice16) and slice79 (slice32 & slice16) from the slice32 block are
		// combined with slice24 and slice0 to form slice116, slice91, slice113, slice79, slice161,
		// slice164, slice142, slice120 and slice150. These later gate with slice8.
		state.slice116 = (state.slice24 & ~state.slice76);
		state.slice116 = (state.slice79 ^ state.slice116);
		state.slice91 = (state.slice0 | state.slice116);
		state.slice91 = (state.slice113 ^ state.slice91);
		state.slice116 = (state.slice0 | state.slice116);
		state.slice116 = (state.slice76 ^ state.slice116);
		state.slice113 = (state.slice24 & ~state.slice32);
		state.slice113 = (state.slice120 ^ state.slice113);
		state.slice113 = (state.slice0 | state.slice113);
		state.slice113 = (state.slice142 ^ state.slice113);
		state.slice79 = (state.slice24 & ~state.slice79);
		state.slice79 = (state.slice164 ^ state.slice79);
		state.slice79 = (state.slice0 | state.slice79);
		state.slice79 = (state.slice161 ^ state.slice79);
		// slice32 ^ (slice24 & ~slice32) is slice24 | slice32. For slice24 = 1100 and slice32 =
		// 1010 that is 0100 ^ 1010 = 1110.
		state.slice161 = (state.slice24 & ~state.slice32);
		state.slice161 = (state.slice32 ^ state.slice161);
		state.slice164 = (state.slice161 & ~state.slice0);
		state.slice164 = (state.slice24 ^ state.slice164);
		state.slice161 = (state.slice0 | state.slice161);
		state.slice76 = (state.slice24 & state.slice76);
		state.slice76 = (state.slice32 ^ state.slice76);
		state.slice161 = (state.slice76 ^ state.slice161);
		state.slice142 = (state.slice0 | state.slice76);
		state.slice142 = (state.slice103 ^ state.slice142);
		state.slice120 = (state.slice24 & ~state.slice32);
		state.slice120 = (state.slice0 | state.slice120);
		state.slice120 = (state.slice126 ^ state.slice120);
		state.slice150 = (state.slice24 & state.slice150);
		state.slice150 = (state.slice16 ^ state.slice150);
		state.slice150 = (state.slice0 & state.slice150);
		state.slice150 = (state.slice103 ^ state.slice150);
		// slice87 reads its entry value, mixes in slice163, slice57, slice108, slice27 and
		// slice75, and is XORed into slice44.
		state.slice87 = (state.slice163 ^ state.slice87);
		state.slice87 = (state.slice57 | state.slice87);
		state.slice87 = (state.slice108 ^ state.slice87);
		state.slice87 = (state.slice87 & state.slice27);
		state.slice87 = (state.slice75 ^ state.slice87);
		state.slice44 = (state.slice87 ^ state.slice44);
		// From slice44 and slice6: slice87 = slice44 & ~slice6, slice75 = slice6 & ~slice44,
		// slice103 = slice44 ^ slice6, slice162 = slice44 & slice6, slice67 = slice6 | slice44.
		// slice115 = slice6 & ~slice162 matches slice75.
		state.slice87 = (state.slice44 & ~state.slice6);
		state.slice75 = (state.slice6 & ~state.slice44);
		// slice75 ^ (slice75 & ~slice28) is slice75 & slice28, which is then cleared where slice36
		// is set.
		state.slice108 = (state.slice75 & ~state.slice28);
		state.slice108 = (state.slice75 ^ state.slice108);
		state.slice108 = (state.slice108 & ~state.slice36);
		state.slice75 = (state.slice75 & ~state.slice28);
		state.slice75 = (state.slice87 ^ state.slice75);
		state.slice163 = (state.slice75 & ~state.slice36);
		state.slice75 = (state.slice75 & ~state.slice36);
		state.slice103 = (state.slice44 ^ state.slice6);
		state.slice126 = (state.slice103 & ~state.slice28);
		state.slice162 = (state.slice44 & state.slice6);
		state.slice115 = (state.slice6 & ~state.slice162);
		state.slice71 = (state.slice115 ^ state.slice71);
		state.slice125 = (state.slice28 | state.slice115);
		state.slice125 = (state.slice87 ^ state.slice125);
		state.slice125 = (state.slice125 ^ state.slice36);
		state.slice111 = (state.slice115 ^ state.slice111);
		state.slice134 = (state.slice111 & ~state.slice36);
		state.slice75 = (state.slice111 ^ state.slice75);
		state.slice13 = (state.slice162 ^ state.slice13);
		state.slice160 = (state.slice13 ^ state.slice160);
		state.slice92 = (state.slice162 & ~state.slice28);
		state.slice92 = (state.slice92 & ~state.slice36);
		state.slice92 = (state.slice115 ^ state.slice92);
		state.slice115 = (state.slice28 | state.slice162);
		state.slice67 = (state.slice6 | state.slice44);
		state.slice114 = (state.slice67 & ~state.slice28);
		state.slice123 = (state.slice28 | state.slice67);
		state.slice123 = (state.slice67 ^ state.slice123);
		state.slice123 = (state.slice123 ^ state.slice36);
		state.slice59 = (state.slice28 | state.slice67);
		state.slice59 = (state.slice87 ^ state.slice59);
		// slice72 still holds slice6 | slice36 from far above and now absorbs slice59. It is read
		// next only after slice60 changes.
		state.slice72 = (state.slice59 ^ state.slice72);
		state.slice59 = (state.slice67 & ~state.slice28);
		state.slice59 = (state.slice162 ^ state.slice59);
		state.slice59 = (state.slice59 & ~state.slice36);
		state.slice87 = (state.slice67 & ~state.slice6);
		state.slice163 = (state.slice87 ^ state.slice163);
		state.slice126 = (state.slice87 ^ state.slice126);
		state.slice128 = (state.slice126 ^ state.slice128);
		state.slice126 = (state.slice36 & ~state.slice126);
		state.slice126 = (state.slice111 ^ state.slice126);
		state.slice111 = (state.slice28 | state.slice87);
		state.slice111 = (state.slice162 ^ state.slice111);
		state.slice134 = (state.slice111 ^ state.slice134);
		state.slice114 = (state.slice87 ^ state.slice114);
		state.slice114 = (state.slice36 | state.slice114);
		state.slice114 = (state.slice13 ^ state.slice114);
		state.slice67 = (state.slice28 | state.slice67);
		state.slice67 = (state.slice103 ^ state.slice67);
		state.slice59 = (state.slice67 ^ state.slice59);
		// slice69 and slice78 are read at their entry values here. The updated slice48 then goes
		// through slice86 into slice1.
		state.slice48 = (state.slice78 & state.slice48);
		state.slice48 = (state.slice69 ^ state.slice48);
		state.slice86 = (state.slice48 | state.slice86);
		state.slice86 = (state.slice131 ^ state.slice86);
		state.slice1 = (state.slice86 ^ state.slice1);
		state.slice86 = (state.slice17 & state.slice1);
		state.slice131 = (state.slice17 & ~state.slice86);
		state.slice131 = (state.slice25 | state.slice131);
		state.slice131 = (state.slice33 & state.slice131);
		// slice73 has held slice25 | slice17 since the top and is XORed here with slice86, which
		// is slice17 & slice1.
		state.slice73 = (state.slice86 ^ state.slice73);
		state.slice73 = (state.slice33 & ~state.slice73);
		state.slice133 = (state.slice73 ^ state.slice133);
		state.slice133 = (state.slice63 | state.slice133);
		state.slice73 = (state.slice86 & ~state.slice25);
		state.slice73 = (state.slice86 ^ state.slice73);
		state.slice86 = (state.slice33 & state.slice73);
		state.slice73 = (state.slice33 & ~state.slice73);
		// slice48 is reused as slice1 ^ slice17. slice69 and slice78 both start as slice25 |
		// slice48, and slice78 reduces to slice25 & ~slice48 before being masked by slice33.
		state.slice48 = (state.slice1 ^ state.slice17);
		state.slice69 = (state.slice25 | state.slice48);
		state.slice78 = (state.slice25 | state.slice48);
		state.slice78 = (state.slice48 ^ state.slice78);
		state.slice78 = (state.slice33 & ~state.slice78);
		state.slice67 = (state.slice48 & ~state.slice25);
		state.slice67 = (state.slice48 ^ state.slice67);
		state.slice86 = (state.slice67 ^ state.slice86);
		state.slice131 = (state.slice67 ^ state.slice131);
		state.slice85 = (state.slice48 ^ state.slice85);
		state.slice78 = (state.slice85 ^ state.slice78);
		state.slice78 = (state.slice9 | state.slice78);
		state.slice78 = (state.slice131 ^ state.slice78);
		state.slice78 = (state.slice63 | state.slice78);
		// slice131 has to read slice85 before slice85 is narrowed to slice85 & ~slice33 on the
		// next line.
		state.slice131 = (state.slice33 & state.slice85);
		state.slice85 = (state.slice85 & ~state.slice33);
		state.slice48 = (state.slice25 | state.slice48);
		state.slice48 = (state.slice1 ^ state.slice48);
		state.slice67 = (state.slice1 & ~state.slice17);
		state.slice67 = (state.slice67 ^ state.slice25);
		state.slice85 = (state.slice67 ^ state.slice85);
		state.slice103 = (state.slice25 | state.slice1);
		state.slice103 = (state.slice33 & ~state.slice103);
		state.slice103 = (state.slice48 ^ state.slice103);
		state.slice103 = (state.slice103 & ~state.slice9);
		// slice48 = slice1 | slice17, and after the mask it is slice1 & ~slice17. For slice1 =
		// 1100 and slice17 = 1010 that gives 1110 and then 0100.
		state.slice48 = (state.slice1 | state.slice17);
		state.slice13 = (state.slice33 & state.slice48);
		state.slice13 = (state.slice67 ^ state.slice13);
		state.slice103 = (state.slice13 ^ state.slice103);
		state.slice48 = (state.slice48 & ~state.slice17);
		state.slice131 = (state.slice48 ^ state.slice131);
		state.slice131 = (state.slice9 | state.slice131);
		state.slice131 = (state.slice86 ^ state.slice131);
		state.slice131 = (state.slice63 & state.slice131);
		// slice65 reads its entry value, and slice60 absorbs slice65 ^ slice97. The words from
		// slice60 with slice22, slice38 and slice52 then update slice3, slice115, slice23 and
		// slice5.
		state.slice65 = (state.slice1 | state.slice65);
		state.slice65 = (state.slice97 ^ state.slice65);
		state.slice60 = (state.slice65 ^ state.slice60);
		state.slice65 = (state.slice38 | state.slice60);
		state.slice128 = (state.slice60 & ~state.slice128);
		state.slice128 = (state.slice75 ^ state.slice128);
		state.slice71 = (state.slice60 & state.slice71);
		state.slice71 = (state.slice108 ^ state.slice71);
		state.slice71 = (state.slice71 | state.slice52);
		// slice108 = slice60 & ~slice22, so slice22 | slice108 is slice22 | slice60. The same
		// value is also built directly as slice163 a few lines down.
		state.slice108 = (state.slice60 & ~state.slice22);
		state.slice75 = (state.slice22 | state.slice108);
		state.slice94 = (state.slice60 & ~state.slice94);
		state.slice94 = (state.slice134 ^ state.slice94);
		state.slice115 = (state.slice60 & ~state.slice115);
		state.slice115 = (state.slice163 ^ state.slice115);
		state.slice115 = (state.slice52 | state.slice115);
		state.slice163 = (state.slice22 | state.slice60);
		state.slice92 = (state.slice60 & state.slice92);
		state.slice92 = (state.slice125 ^ state.slice92);
		state.slice71 = (state.slice92 ^ state.slice71);
		state.slice3 = (state.slice71 ^ state.slice3);
		state.slice59 = (state.slice60 & ~state.slice59);
		state.slice59 = (state.slice126 ^ state.slice59);
		state.slice115 = (state.slice59 ^ state.slice115);
		state.slice115 = (state.slice115 ^ state.slice17);
		// slice126 = slice22 & ~slice60, so slice22 & ~slice126 is slice22 & slice60, the same as
		// slice59. slice160 later takes slice60 ^ slice22.
		state.slice59 = (state.slice60 & state.slice22);
		state.slice126 = (state.slice22 & ~state.slice60);
		state.slice71 = (state.slice38 & ~state.slice126);
		state.slice92 = (state.slice22 & ~state.slice126);
		state.slice72 = (state.slice60 & state.slice72);
		state.slice72 = (state.slice123 ^ state.slice72);
		state.slice72 = (state.slice52 | state.slice72);
		state.slice72 = (state.slice94 ^ state.slice72);
		state.slice23 = (state.slice72 ^ state.slice23);
		state.slice160 = (state.slice60 & state.slice160);
		state.slice160 = (state.slice114 ^ state.slice160);
		state.slice160 = (state.slice160 & ~state.slice52);
		state.slice160 = (state.slice128 ^ state.slice160);
		state.slice5 = (state.slice160 ^ state.slice5);
		state.slice160 = (state.slice60 ^ state.slice22);
		state.slice127 = (state.slice1 | state.slice127);
		state.slice127 = (state.slice80 ^ state.slice127);
		state.slice10 = (state.slice127 ^ state.slice10);
		// slice127 first holds slice17 ^ (slice1 & ~slice25), which is XORed into slice73. It is
		// then reset to slice1 ^ (slice25 | slice1), that is slice25 & ~slice1, for the slice80
		// term.
		state.slice127 = (state.slice1 & ~state.slice25);
		state.slice127 = (state.slice17 ^ state.slice127);
		state.slice73 = (state.slice127 ^ state.slice73);
		state.slice127 = (state.slice25 | state.slice1);
		state.slice127 = (state.slice1 ^ state.slice127);
		state.slice80 = (state.slice33 & ~state.slice127);
		state.slice80 = (state.slice69 ^ state.slice80);
		state.slice80 = (state.slice9 | state.slice80);
		// slice137 reads its entry value and updates slice8. slice8 then gates the slice0-based
		// words prepared earlier, and their sums update slice41, slice27, slice31 and slice84.
		state.slice137 = (state.slice1 | state.slice137);
		state.slice137 = (state.slice152 ^ state.slice137);
		state.slice8 = (state.slice137 ^ state.slice8);
		state.slice151 = (state.slice8 & state.slice151);
		state.slice151 = (state.slice116 ^ state.slice151);
		state.slice151 = (state.slice62 & state.slice151);
		state.slice157 = (state.slice8 & state.slice157);
		state.slice157 = (state.slice79 ^ state.slice157);
		state.slice157 = (state.slice157 | state.slice62);
		state.slice76 = (state.slice8 & state.slice76);
		state.slice76 = (state.slice139 ^ state.slice76);
		state.slice76 = (state.slice62 | state.slice76);
		state.slice120 = (state.slice8 & state.slice120);
		state.slice120 = (state.slice91 ^ state.slice120);
		state.slice120 = (state.slice120 & ~state.slice62);
		state.slice161 = (state.slice8 & state.slice161);
		state.slice161 = (state.slice113 ^ state.slice161);
		state.slice76 = (state.slice161 ^ state.slice76);
		state.slice41 = (state.slice76 ^ state.slice41);
		state.slice164 = (state.slice8 & ~state.slice164);
		state.slice164 = (state.slice142 ^ state.slice164);
		state.slice157 = (state.slice164 ^ state.slice157);
		state.slice27 = (state.slice157 ^ state.slice27);
		// From slice5 and slice27: slice157 = slice5 ^ (slice5 & ~slice27) = slice5 & slice27,
		// slice142 = slice27 | slice5, slice76 = slice5 ^ slice27, slice161 = slice5 & ~slice27.
		state.slice157 = (state.slice5 & ~state.slice27);
		state.slice157 = (state.slice5 ^ state.slice157);
		state.slice142 = (state.slice27 | state.slice5);
		state.slice76 = (state.slice5 ^ state.slice27);
		state.slice161 = (state.slice5 & ~state.slice27);
		state.slice151 = (state.slice164 ^ state.slice151);
		state.slice31 = (state.slice151 ^ state.slice31);
		state.slice110 = (state.slice8 & state.slice110);
		state.slice110 = (state.slice150 ^ state.slice110);
		state.slice120 = (state.slice110 ^ state.slice120);
		state.slice84 = (state.slice120 ^ state.slice84);
		state.slice120 = (state.slice5 | state.slice84);
		state.slice110 = (state.slice5 & ~state.slice84);
		// slice64 reads its entry value and updates slice58. The next lines derive slice64 =
		// slice42 & slice58, slice145 = slice34 ^ slice58, slice164 and slice113 = slice58 |
		// slice34, slice91 = slice58 & ~slice34, slice139 = slice58 & slice34, and slice79 =
		// slice50 & ~slice91.
		state.slice64 = (state.slice64 & ~state.slice1);
		state.slice64 = (state.slice145 ^ state.slice64);
		state.slice58 = (state.slice64 ^ state.slice58);
		state.slice64 = (state.slice42 & state.slice58);
		state.slice145 = (state.slice34 ^ state.slice58);
		state.slice150 = (state.slice42 & state.slice145);
		state.slice151 = (state.slice34 & ~state.slice58);
		state.slice164 = (state.slice58 | state.slice151);
		state.slice113 = (state.slice34 | state.slice58);
		state.slice91 = (state.slice58 & ~state.slice34);
		state.slice139 = (state.slice58 & ~state.slice91);
		state.slice79 = (state.slice50 & ~state.slice91);
		// slice116 = slice1 & ~slice25 leads through slice137 and slice133 into slice40. slice40
		// then masks slice140, slice89, slice95 and slice93, which update slice15, slice37 and
		// slice19.
		state.slice116 = (state.slice1 & ~state.slice25);
		state.slice137 = (state.slice116 & ~state.slice33);
		state.slice137 = (state.slice9 | state.slice137);
		state.slice137 = (state.slice85 ^ state.slice137);
		state.slice133 = (state.slice137 ^ state.slice133);
		state.slice40 = (state.slice133 ^ state.slice40);
		state.slice140 = (state.slice40 & ~state.slice140);
		state.slice140 = (state.slice136 ^ state.slice140);
		state.slice15 = (state.slice140 ^ state.slice15);
		state.slice140 = (state.slice15 & ~state.slice23);
		state.slice136 = (state.slice31 | state.slice15);
		state.slice133 = (state.slice15 & state.slice23);
		state.slice89 = (state.slice40 & ~state.slice89);
		state.slice89 = (state.slice158 ^ state.slice89);
		state.slice89 = (state.slice89 ^ state.slice1);
		state.slice158 = (state.slice89 & state.slice115);
		state.slice95 = (state.slice40 & ~state.slice95);
		state.slice95 = (state.slice107 ^ state.slice95);
		state.slice37 = (state.slice95 ^ state.slice37);
		state.slice95 = (state.slice37 & ~state.slice5);
		state.slice107 = (state.slice5 | state.slice37);
		state.slice93 = (state.slice40 & state.slice93);
		state.slice93 = (state.slice159 ^ state.slice93);
		state.slice19 = (state.slice93 ^ state.slice19);
		state.slice93 = (state.slice19 & ~state.slice27);
		state.slice159 = (state.slice27 | state.slice19);
		state.slice116 = (state.slice33 & state.slice116);
		state.slice116 = (state.slice127 ^ state.slice116);
		state.slice116 = (state.slice9 | state.slice116);
		state.slice116 = (state.slice73 ^ state.slice116);
		state.slice131 = (state.slice116 ^ state.slice131);
		// slice26 absorbs slice131. The long stretch that follows combines slice26 with the
		// slice58 and slice34 products and with slice135, slice2, slice42, slice50, slice105,
		// slice10 and slice4, and ends in slice7 and slice21.
		state.slice26 = (state.slice131 ^ state.slice26);
		state.slice131 = (state.slice26 & ~state.slice113);
		state.slice131 = (state.slice42 & state.slice131);
		state.slice73 = (state.slice26 & ~state.slice58);
		state.slice73 = (state.slice42 | state.slice73);
		state.slice113 = (state.slice113 ^ state.slice26);
		state.slice131 = (state.slice113 ^ state.slice131);
		state.slice127 = (state.slice26 & state.slice34);
		state.slice127 = (state.slice58 ^ state.slice127);
		state.slice127 = (state.slice42 & state.slice127);
		state.slice137 = (state.slice26 & ~state.slice91);
		state.slice137 = (state.slice151 ^ state.slice137);
		state.slice85 = (state.slice42 & state.slice137);
		state.slice85 = (state.slice139 ^ state.slice85);
		state.slice152 = (state.slice26 & state.slice164);
		state.slice152 = (state.slice34 ^ state.slice152);
		state.slice64 = (state.slice152 ^ state.slice64);
		state.slice64 = (state.slice50 & state.slice64);
		// slice152 ends as slice26 ^ (slice2 | slice135 | slice26), that is (slice2 | slice135) &
		// ~slice26. slice69 keeps the OR without the XOR.
		state.slice152 = (state.slice135 | state.slice26);
		state.slice69 = (state.slice2 | state.slice152);
		state.slice152 = (state.slice2 | state.slice152);
		state.slice152 = (state.slice26 ^ state.slice152);
		state.slice128 = (state.slice26 & ~state.slice34);
		state.slice128 = (state.slice145 ^ state.slice128);
		state.slice114 = (state.slice42 & state.slice128);
		state.slice128 = (state.slice128 & ~state.slice42);
		state.slice72 = (state.slice26 & ~state.slice139);
		state.slice72 = (state.slice58 ^ state.slice72);
		state.slice94 = (state.slice26 & state.slice135);
		state.slice123 = (state.slice94 & ~state.slice34);
		state.slice123 = (state.slice118 ^ state.slice123);
		state.slice123 = (state.slice123 & ~state.slice105);
		state.slice125 = (state.slice94 & ~state.slice2);
		state.slice134 = (state.slice94 ^ state.slice2);
		state.slice134 = (state.slice134 | state.slice34);
		state.slice134 = (state.slice94 ^ state.slice134);
		state.slice134 = (state.slice105 | state.slice134);
		state.slice97 = (state.slice26 & ~state.slice91);
		state.slice97 = (state.slice91 ^ state.slice97);
		state.slice97 = (state.slice97 & ~state.slice42);
		state.slice97 = (state.slice137 ^ state.slice97);
		state.slice79 = (state.slice97 ^ state.slice79);
		state.slice97 = (state.slice135 ^ state.slice26);
		state.slice69 = (state.slice97 ^ state.slice69);
		state.slice137 = (state.slice34 & state.slice69);
		state.slice137 = (state.slice105 | state.slice137);
		state.slice69 = (state.slice34 & ~state.slice69);
		state.slice86 = (state.slice2 | state.slice97);
		state.slice48 = (state.slice86 | state.slice34);
		state.slice48 = (state.slice152 ^ state.slice48);
		state.slice134 = (state.slice48 ^ state.slice134);
		state.slice134 = (state.slice10 & state.slice134);
		state.slice86 = (state.slice86 & ~state.slice34);
		state.slice48 = (state.slice26 & ~state.slice135);
		state.slice96 = (state.slice48 ^ state.slice96);
		state.slice96 = (state.slice96 & ~state.slice105);
		state.slice152 = (state.slice48 ^ state.slice2);
		state.slice48 = (state.slice26 & ~state.slice48);
		state.slice48 = (state.slice2 | state.slice48);
		state.slice48 = (state.slice94 ^ state.slice48);
		state.slice48 = (state.slice34 & ~state.slice48);
		state.slice48 = (state.slice97 ^ state.slice48);
		state.slice13 = (state.slice26 & state.slice91);
		state.slice13 = (state.slice91 ^ state.slice13);
		state.slice13 = (state.slice42 & ~state.slice13);
		state.slice13 = (state.slice113 ^ state.slice13);
		state.slice64 = (state.slice13 ^ state.slice64);
		state.slice13 = (state.slice26 & ~state.slice34);
		state.slice13 = (state.slice58 ^ state.slice13);
		state.slice128 = (state.slice13 ^ state.slice128);
		state.slice128 = (state.slice50 & ~state.slice128);
		state.slice113 = (state.slice42 & ~state.slice13);
		state.slice113 = (state.slice72 ^ state.slice113);
		state.slice113 = (state.slice50 & state.slice113);
		state.slice72 = (state.slice26 & ~state.slice145);
		state.slice72 = (state.slice145 ^ state.slice72);
		state.slice150 = (state.slice72 ^ state.slice150);
		state.slice150 = (state.slice50 & ~state.slice150);
		state.slice150 = (state.slice85 ^ state.slice150);
		state.slice150 = (state.slice4 | state.slice150);
		state.slice72 = (state.slice42 & ~state.slice72);
		state.slice85 = (state.slice26 & ~state.slice151);
		state.slice85 = (state.slice145 ^ state.slice85);
		state.slice85 = (state.slice42 | state.slice85);
		state.slice85 = (state.slice13 ^ state.slice85);
		state.slice113 = (state.slice85 ^ state.slice113);
		state.slice150 = (state.slice113 ^ state.slice150);
		state.slice7 = (state.slice150 ^ state.slice7);
		// slice136 still holds slice31 | slice15 and is masked by the just-updated slice7.
		state.slice136 = (state.slice7 & state.slice136);
		state.slice150 = (state.slice26 & ~state.slice34);
		state.slice150 = (state.slice139 ^ state.slice150);
		state.slice139 = (state.slice42 & ~state.slice150);
		state.slice139 = (state.slice150 ^ state.slice139);
		state.slice150 = (state.slice26 & state.slice58);
		state.slice150 = (state.slice145 ^ state.slice150);
		state.slice145 = (state.slice42 & state.slice150);
		state.slice145 = (state.slice34 ^ state.slice145);
		state.slice145 = (state.slice50 & state.slice145);
		state.slice145 = (state.slice127 ^ state.slice145);
		state.slice145 = (state.slice4 | state.slice145);
		state.slice73 = (state.slice150 ^ state.slice73);
		state.slice128 = (state.slice73 ^ state.slice128);
		state.slice145 = (state.slice128 ^ state.slice145);
		state.slice21 = (state.slice145 ^ state.slice21);
		// From slice21 and slice37: slice145 = slice37 & ~slice21, so slice37 & ~slice145 is
		// slice37 & slice21. For slice37 = 1100 and slice21 = 1010, slice145 = 0100 and slice128 =
		// 1000.
		state.slice145 = (state.slice37 & ~state.slice21);
		state.slice128 = (state.slice37 & ~state.slice145);
		state.slice107 = (state.slice145 ^ state.slice107);
		state.slice107 = (state.slice107 & ~state.slice84);
		state.slice107 = (state.slice21 ^ state.slice107);
		state.slice73 = (state.slice5 | state.slice145);
		state.slice73 = (state.slice37 ^ state.slice73);
		state.slice73 = (state.slice84 | state.slice73);
		state.slice150 = (state.slice5 | state.slice145);
		state.slice127 = (state.slice145 & ~state.slice5);
		state.slice113 = (state.slice21 & ~state.slice37);
		state.slice85 = (state.slice5 | state.slice113);
		state.slice13 = (state.slice5 | state.slice113);
		state.slice13 = (state.slice128 ^ state.slice13);
		state.slice128 = (state.slice37 | state.slice113);
		state.slice85 = (state.slice128 ^ state.slice85);
		state.slice85 = (state.slice84 | state.slice85);
		state.slice128 = (state.slice128 & ~state.slice5);
		state.slice128 = (state.slice21 ^ state.slice128);
		state.slice85 = (state.slice128 ^ state.slice85);
		state.slice113 = (state.slice113 & ~state.slice5);
		state.slice113 = (state.slice145 ^ state.slice113);
		state.slice110 = (state.slice113 ^ state.slice110);
		state.slice113 = (state.slice37 | state.slice21);
		state.slice95 = (state.slice113 ^ state.slice95);
		state.slice113 = (state.slice84 & ~state.slice95);
		state.slice113 = (state.slice21 ^ state.slice113);
		state.slice73 = (state.slice95 ^ state.slice73);
		state.slice95 = (state.slice21 ^ state.slice5);
		state.slice145 = (state.slice95 | state.slice84);
		state.slice145 = (state.slice127 ^ state.slice145);
		state.slice95 = (state.slice95 | state.slice84);
		state.slice95 = (state.slice13 ^ state.slice95);
		state.slice13 = (state.slice21 ^ state.slice37);
		state.slice150 = (state.slice13 ^ state.slice150);
		state.slice120 = (state.slice150 ^ state.slice120);
		// slice164 still holds slice58 | slice34. slice150 = slice26 & slice164 goes through the
		// slice72 chain into slice57, and the same product is rebuilt as slice164 itself a few
		// lines later.
		state.slice150 = (state.slice26 & state.slice164);
		state.slice72 = (state.slice150 ^ state.slice72);
		state.slice72 = (state.slice50 & state.slice72);
		state.slice72 = (state.slice131 ^ state.slice72);
		state.slice72 = (state.slice72 & ~state.slice4);
		state.slice72 = (state.slice79 ^ state.slice72);
		state.slice57 = (state.slice72 ^ state.slice57);
		// Several fields receive duplicate products of the new slice57 and slice41: slice72 and
		// slice79 hold slice57 & ~slice41; slice131, slice150 and slice128 hold slice57 & slice41.
		// slice127 = slice3 & (slice41 ^ slice57).
		state.slice72 = (state.slice57 & ~state.slice41);
		state.slice79 = (state.slice57 & ~state.slice41);
		state.slice131 = (state.slice57 & state.slice41);
		state.slice150 = (state.slice57 & state.slice41);
		state.slice13 = (state.slice57 & state.slice3);
		state.slice127 = (state.slice41 ^ state.slice57);
		state.slice127 = (state.slice3 & state.slice127);
		state.slice128 = (state.slice57 & state.slice41);
		state.slice164 = (state.slice26 & state.slice164);
		state.slice164 = (state.slice151 ^ state.slice164);
		state.slice114 = (state.slice164 ^ state.slice114);
		state.slice114 = (state.slice50 & ~state.slice114);
		state.slice114 = (state.slice139 ^ state.slice114);
		state.slice114 = (state.slice114 & ~state.slice4);
		state.slice114 = (state.slice64 ^ state.slice114);
		state.slice47 = (state.slice114 ^ state.slice47);
		// slice114 = slice135 & ~slice26 and slice64 = slice135 | slice26. The XOR chain through
		// slice139, slice86 and slice137 ends in slice134, which is finally XORed with slice25.
		state.slice114 = (state.slice135 & ~state.slice26);
		state.slice64 = (state.slice114 | state.slice26);
		state.slice139 = (state.slice64 & ~state.slice2);
		state.slice139 = (state.slice135 ^ state.slice139);
		state.slice86 = (state.slice139 ^ state.slice86);
		state.slice137 = (state.slice86 ^ state.slice137);
		state.slice134 = (state.slice137 ^ state.slice134);
		state.slice134 = (state.slice134 ^ state.slice25);
		// slice137 and slice164 both hold slice115 | slice134, and slice86 and slice151 both hold
		// slice134 & ~slice115.
		state.slice137 = (state.slice115 | state.slice134);
		state.slice86 = (state.slice134 & ~state.slice115);
		state.slice164 = (state.slice115 | state.slice134);
		state.slice151 = (state.slice134 & ~state.slice115);
		state.slice69 = (state.slice139 ^ state.slice69);
		state.slice64 = (state.slice64 & ~state.slice2);
		state.slice64 = (state.slice64 & ~state.slice34);
		state.slice64 = (state.slice125 ^ state.slice64);
		state.slice64 = (state.slice10 & ~state.slice64);
		state.slice141 = (state.slice114 ^ state.slice141);
		state.slice141 = (state.slice141 | state.slice34);
		state.slice141 = (state.slice2 ^ state.slice141);
		state.slice141 = (state.slice105 | state.slice141);
		state.slice125 = (state.slice2 | state.slice114);
		state.slice125 = (state.slice135 ^ state.slice125);
		state.slice91 = (state.slice34 & state.slice125);
		state.slice91 = (state.slice152 ^ state.slice91);
		state.slice91 = (state.slice91 & ~state.slice105);
		state.slice91 = (state.slice48 ^ state.slice91);
		state.slice125 = (state.slice125 & ~state.slice34);
		state.slice125 = (state.slice97 ^ state.slice125);
		state.slice141 = (state.slice125 ^ state.slice141);
		state.slice125 = (state.slice114 & ~state.slice2);
		state.slice125 = (state.slice114 ^ state.slice125);
		state.slice125 = (state.slice34 & state.slice125);
		state.slice125 = (state.slice118 ^ state.slice125);
		state.slice123 = (state.slice125 ^ state.slice123);
		// slice123 is gated by slice10 and combined with slice91, which already carries slice48
		// and the slice105 mask. The result updates slice39.
		state.slice123 = (state.slice10 & ~state.slice123);
		state.slice123 = (state.slice91 ^ state.slice123);
		state.slice39 = (state.slice123 ^ state.slice39);
		// From slice39 and slice31: slice123 and slice125 hold slice39 & ~slice31, slice91 holds
		// slice31 ^ slice39, and slice118 and slice48 hold slice39 & slice31.
		state.slice123 = (state.slice39 & ~state.slice31);
		state.slice91 = (state.slice31 ^ state.slice39);
		state.slice125 = (state.slice39 & ~state.slice31);
		state.slice118 = (state.slice39 & state.slice31);
		state.slice48 = (state.slice39 & state.slice31);
		// slice67 = slice97 ^ (slice2 | slice114), where slice97 = slice135 ^ slice26 and slice114
		// = slice135 & ~slice26. Like every field written above, it stays in the shared state
		// after the method returns.
		state.slice67 = (state.slice2 | state.slice114);
		state.slice67 = (state.slice97 ^ state.slice67);
	}

	/**
	 * Assigned only in the constructor within this class, so every call works on the same
	 * CipherState object.
	 */
	private CipherState state;
}
