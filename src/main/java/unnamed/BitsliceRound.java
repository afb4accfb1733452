/*
 * Advances a bitsliced boolean circuit by one step. The class is a BlockTransform whose permute
 * method runs a long, branch-free sequence of AND, AND-NOT, OR and XOR assignments over the
 * integer wire fields of the CipherState it received at construction. Each bit position of a wire
 * is computed independently of the others, so one call evaluates the same circuit on every bit
 * lane at once. Many wires serve two roles: some carry values that new results are XOR-folded
 * into, and others are scratch temporaries overwritten several times in one call. The statement
 * order is therefore the circuit itself: moving a line changes which version of a wire a later
 * line reads.
 */
package unnamed;

/**
 * Holds no data of its own beyond the state reference. All inputs and results of a round live in
 * the CipherState fields; each permute call reads their current values and leaves the updated ones
 * for whatever uses that state next.
 */
final class BitsliceRound
    implements BlockTransform
{
    /**
     * Kept as the caller's reference rather than a copy, so any other holder of the same
     * CipherState sees every wire this round writes, and repeated permute calls keep advancing the
     * same wires.
     */
    private CipherState state;

    /**
     * Accepts the reference without checking it. A null state surfaces only later, as a
     * NullPointerException at the first wire access inside permute.
     */
    BitsliceRound(CipherState state)
    {
        this.state = state;
    }

    // Evaluates one round of the bitsliced boolean circuit in place on the shared state; the arguments are not read.
    @Override
    public final void permute(byte[] in, byte[] out)
    {
        // First sub-block. It reads the incoming wire81 and wire83, before either is reused as
        // scratch a few statements below, and folds the result into wire31 through wire164 and
        // wire140.
        state.wire83 = state.wire81 ^ state.wire83;
        // AND-NOT keeps a lane only where wire164 is 1 and the freshly XORed wire83 is 0; for
        // example, wire164 = 1100 and wire83 = 1010 give 0100.
        state.wire83 = state.wire164 & (~state.wire83);
        state.wire83 = state.wire140 ^ state.wire83;
        // XOR-folds the sub-block result into wire31 instead of overwriting it, so the incoming
        // wire31 still affects the outcome. Every later read of wire31 in this call sees this new
        // value, including the expansion into wire63 and wire39 products that follows.
        state.wire31 = state.wire83 ^ state.wire31;
        state.wire83 = state.wire15 | state.wire31;
        // wire140 now holds wire63 OR wire31 only until wire153 and wire178 have consumed it. It
        // is reassigned a few statements later, so both of those readers must stay above that
        // reassignment.
        state.wire140 = state.wire63 | state.wire31;
        // The incoming wire81 was already consumed by the first statement, so wire81 is free here
        // to hold wire31 AND wire63, which wire18 and the later wire140 term both read.
        state.wire81 = state.wire31 & state.wire63;
        state.wire18 = state.wire39 & state.wire81;
        // wire155 holds the lanes where exactly one of wire63 and wire31 is 1. It feeds several
        // masked products before being rebuilt as wire63 XOR (wire39 AND wire31) further down.
        state.wire155 = state.wire63 ^ state.wire31;
        state.wire153 = state.wire39 & ~state.wire155;
        state.wire153 = state.wire140 ^ state.wire153;
        // Together with the next line this yields wire155 AND NOT wire39. Where wire39 is 1, the
        // AND copies wire155 and the XOR cancels it to 0; where wire39 is 0, the AND gives 0 and
        // the XOR leaves wire155. For example, wire155 = 0110 and wire39 = 0011 give 0100.
        state.wire48 = state.wire39 & state.wire155;
        state.wire48 = state.wire155 ^ state.wire48;
        // Repeats the expression that first produced wire153, because wire153 has since had
        // wire140 XORed in. wire160 keeps the plain AND-NOT of wire39 and wire155 for the wire55
        // block later on.
        state.wire160 = state.wire39 & ~state.wire155;
        state.wire95 = state.wire155 ^ state.wire39;
        state.wire58 = state.wire39 & ~state.wire31;
        state.wire178 = state.wire39 & state.wire31;
        state.wire178 = state.wire140 ^ state.wire178;
        // Reuses wire140 after its OR value has been consumed. From here it holds wire81 XOR
        // (wire39 AND wire31), and the wire55 block later folds that into a new product.
        state.wire140 = state.wire39 & state.wire31;
        state.wire140 = state.wire81 ^ state.wire140;
        state.wire81 = state.wire31 & state.wire15;
        state.wire179 = state.wire63 & ~state.wire31;
        state.wire180 = state.wire39 & ~state.wire179;
        // wire179 is wire63 with the wire31 lanes cleared, so ORing wire31 back in gives wire63 OR
        // wire31. For example, wire63 = 1010 and wire31 = 0110 give wire179 = 1000 and wire181 =
        // 1110.
        state.wire181 = state.wire179 | state.wire31;
        state.wire182 = state.wire39 & state.wire181;
        state.wire182 = state.wire179 ^ state.wire182;
        // wire147 is XOR-folded here, not replaced, so its value from before the call survives
        // into the products that the wire55 and wire61 blocks build from it.
        state.wire147 = state.wire181 ^ state.wire147;
        state.wire181 = state.wire39 & state.wire181;
        state.wire181 = state.wire155 ^ state.wire181;
        // Narrows wire179 in place to wire39 AND NOT (wire63 AND NOT wire31). The two readers of
        // the unnarrowed wire179 above need the earlier value, which is why this step comes after
        // them.
        state.wire179 = state.wire39 & ~state.wire179;
        state.wire155 = state.wire39 & state.wire31;
        state.wire155 = state.wire63 ^ state.wire155;
        state.wire183 = state.wire39 & ~state.wire31;
        state.wire184 = state.wire31 & ~state.wire63;
        // Clearing the wire184 lanes from wire31 leaves wire31 AND wire63: a lane survives only
        // where both are 1. For example, wire31 = 0110 and wire63 = 1010 give wire184 = 0100 and
        // wire185 = 0010.
        state.wire185 = state.wire31 & ~state.wire184;
        state.wire180 = state.wire185 ^ state.wire180;
        // wire85 takes an XOR fold, so its incoming value carries into the masking with wire47 in
        // the next sub-block and into the later fold with wire179.
        state.wire85 = state.wire185 ^ state.wire85;
        state.wire185 = state.wire39 & ~state.wire184;
        state.wire185 = state.wire184 ^ state.wire185;
        state.wire183 = state.wire184 ^ state.wire183;
        state.wire186 = state.wire39 & ~state.wire184;
        state.wire186 = state.wire31 ^ state.wire186;
        state.wire187 = state.wire184 ^ state.wire39;
        // Second sub-block. wire145 absorbs the incoming wire24, then drives a chain that updates
        // wire107, wire37, wire25, wire103 and finally wire89. wire24 itself is not rewritten
        // until much later, after the wire117 block, so every read until then sees its incoming
        // value.
        state.wire145 = state.wire24 ^ state.wire145;
        state.wire188 = state.wire145 & state.wire149;
        state.wire188 = state.wire62 ^ state.wire188;
        // AND-NOT with wire40 as the first operand makes wire40 a selector: lanes where wire40 is
        // 0 become 0 whatever wire188 holds. The XOR with wire170 then decides the remaining
        // lanes.
        state.wire188 = state.wire40 & ~state.wire188;
        state.wire188 = state.wire170 ^ state.wire188;
        state.wire107 = state.wire188 ^ state.wire107;
        // wire37 is updated from the freshly folded wire107. The wire7 and wire37 combinations
        // built after wire7's update, and the wire61 block after them, read this new wire37.
        state.wire37 = state.wire107 ^ state.wire37;
        state.wire120 = state.wire145 ^ state.wire120;
        state.wire120 = state.wire40 & ~state.wire120;
        state.wire120 = state.wire77 ^ state.wire120;
        // Unlike the selector two statements above, wire32 is the cleared operand here: lanes are
        // kept only where the incoming wire32 is 0.
        state.wire120 = state.wire120 & ~state.wire32;
        state.wire25 = state.wire145 ^ state.wire25;
        state.wire103 = state.wire25 ^ state.wire103;
        state.wire120 = state.wire103 ^ state.wire120;
        state.wire89 = state.wire120 ^ state.wire89;
        // Third sub-block. It clears the wire129 lanes from wire0 in place, reading the incoming
        // wire129, which is XOR-folded with a wire57 result further down. wire0 keeps this value
        // until the wire44 block reuses the name.
        state.wire0 = state.wire0 & ~state.wire129;
        state.wire169 = state.wire0 ^ state.wire169;
        state.wire109 = state.wire169 ^ state.wire109;
        state.wire109 = state.wire75 & ~state.wire109;
        state.wire109 = state.wire16 ^ state.wire109;
        // wire42 is a central wire of this block. After this fold, many of the following products
        // AND or AND-NOT against it, and it is folded again near the wire117 block from wire74;
        // products after that point read the second version.
        state.wire42 = state.wire109 ^ state.wire42;
        // The intermediate wire109 value has already gone into wire42, so the name is reused for
        // wire152 XOR the new wire42, which the wire166 chain reads later.
        state.wire109 = state.wire152 ^ state.wire42;
        // Operand order matters here: wire80 keeps the lanes of the new wire42 where the incoming
        // wire80 is 0. For example, wire42 = 1100 and wire80 = 1010 give 0100.
        state.wire80 = state.wire42 & ~state.wire80;
        state.wire141 = state.wire42 & state.wire141;
        state.wire141 = state.wire151 ^ state.wire141;
        state.wire141 = state.wire26 & ~state.wire141;
        state.wire151 = state.wire42 & ~state.wire34;
        state.wire151 = state.wire13 ^ state.wire151;
        state.wire151 = state.wire26 & state.wire151;
        state.wire13 = state.wire42 & state.wire50;
        state.wire13 = state.wire59 ^ state.wire13;
        state.wire144 = state.wire42 & state.wire144;
        state.wire144 = state.wire26 & state.wire144;
        state.wire144 = state.wire80 ^ state.wire144;
        // OR with wire124 forces a 1 in every lane where wire124 is 1, so those lanes of wire144
        // stop depending on the products above. wire124 is read here at its incoming value; after
        // its fold with wire183 further down, later reads see the new value.
        state.wire144 = state.wire124 | state.wire144;
        state.wire78 = state.wire42 & state.wire78;
        state.wire78 = state.wire138 ^ state.wire78;
        state.wire27 = state.wire42 & state.wire27;
        state.wire27 = state.wire26 & ~state.wire27;
        state.wire165 = state.wire42 & ~state.wire165;
        state.wire165 = state.wire152 ^ state.wire165;
        state.wire165 = state.wire26 & ~state.wire165;
        state.wire165 = state.wire78 ^ state.wire165;
        state.wire165 = state.wire124 | state.wire165;
        state.wire52 = state.wire42 & ~state.wire52;
        state.wire52 = state.wire137 ^ state.wire52;
        state.wire141 = state.wire52 ^ state.wire141;
        state.wire165 = state.wire141 ^ state.wire165;
        // wire7 absorbs the combined result of the wire42 products. The statements right after it
        // derive the AND, OR and AND-NOT pairings of wire7 and wire37 that the wire61 and wire29
        // blocks consume.
        state.wire7 = state.wire165 ^ state.wire7;
        // wire81 here is still wire31 AND wire15 from the first sub-block, so the result keeps the
        // lanes of wire7 where that product is 0.
        state.wire81 = state.wire7 & ~state.wire81;
        state.wire165 = state.wire7 & ~state.wire37;
        state.wire141 = state.wire37 | state.wire7;
        // (wire37 OR wire7) AND NOT wire37 reduces to wire7 AND NOT wire37, the same value wire165
        // received just above. For example, wire7 = 0110 and wire37 = 1010 give wire141 = 1110 and
        // wire52 = 0100.
        state.wire52 = state.wire141 & ~state.wire37;
        state.wire137 = state.wire7 & state.wire37;
        state.wire78 = state.wire37 & ~state.wire7;
        state.wire79 = state.wire42 & state.wire79;
        state.wire79 = state.wire106 ^ state.wire79;
        state.wire151 = state.wire79 ^ state.wire151;
        state.wire151 = state.wire124 | state.wire151;
        state.wire110 = state.wire42 & ~state.wire110;
        state.wire110 = state.wire116 ^ state.wire110;
        state.wire110 = state.wire26 & state.wire110;
        state.wire110 = state.wire13 ^ state.wire110;
        state.wire151 = state.wire110 ^ state.wire151;
        // wire47 is folded from the wire151 chain and then serves as a selector for the wire55
        // block and as the mask applied to wire85 on the next line.
        state.wire47 = state.wire151 ^ state.wire47;
        state.wire85 = state.wire47 & ~state.wire85;
        state.wire166 = state.wire42 & state.wire166;
        state.wire166 = state.wire35 ^ state.wire166;
        state.wire166 = state.wire26 & state.wire166;
        state.wire166 = state.wire109 ^ state.wire166;
        state.wire142 = state.wire42 & ~state.wire142;
        state.wire142 = state.wire118 ^ state.wire142;
        state.wire73 = state.wire42 & ~state.wire73;
        state.wire73 = state.wire69 ^ state.wire73;
        state.wire73 = state.wire26 & ~state.wire73;
        state.wire73 = state.wire142 ^ state.wire73;
        state.wire73 = state.wire73 & ~state.wire124;
        state.wire73 = state.wire166 ^ state.wire73;
        // wire161 takes the result of the wire73 chain. wire73 is then reused as wire161 OR
        // wire134 and holds that value until the wire117 block folds wire147 into it.
        state.wire161 = state.wire73 ^ state.wire161;
        state.wire73 = state.wire161 | state.wire134;
        // wire3 reads the already updated wire42 here, so this statement must stay after the
        // wire42 fold.
        state.wire3 = state.wire3 & ~state.wire42;
        state.wire3 = state.wire138 ^ state.wire3;
        state.wire27 = state.wire3 ^ state.wire27;
        state.wire144 = state.wire27 ^ state.wire144;
        state.wire21 = state.wire144 ^ state.wire21;
        // The wire0 cleared here is the value from the start of the third sub-block (wire0 AND NOT
        // wire129), not the incoming one.
        state.wire19 = state.wire19 & ~state.wire0;
        state.wire19 = state.wire117 & ~state.wire19;
        state.wire19 = state.wire131 ^ state.wire19;
        state.wire128 = state.wire19 ^ state.wire128;
        // wire38 receives the fold from wire128 and becomes the selector for the long block that
        // follows, in which many products AND, AND-NOT or OR against it. It is folded again from
        // wire173 inside the wire117 block.
        state.wire38 = state.wire128 ^ state.wire38;
        state.wire128 = state.wire38 & ~state.wire66;
        state.wire128 = state.wire43 ^ state.wire128;
        // wire19 must read wire128 before the next statement ORs wire54 into it; swapping the two
        // would make wire19 read the ORed value.
        state.wire19 = state.wire128 & ~state.wire54;
        state.wire128 = state.wire54 | state.wire128;
        state.wire131 = state.wire157 ^ state.wire38;
        state.wire144 = state.wire131 & ~state.wire54;
        state.wire111 = state.wire131 ^ state.wire111;
        state.wire27 = state.wire125 ^ state.wire38;
        state.wire27 = state.wire27 & ~state.wire54;
        state.wire3 = state.wire38 & state.wire164;
        state.wire3 = state.wire43 ^ state.wire3;
        // OR with wire38 forces lanes to 1 wherever wire38 is 1, so only the lanes where wire38 is
        // 0 keep the incoming wire88.
        state.wire88 = state.wire88 | state.wire38;
        state.wire88 = state.wire17 ^ state.wire88;
        state.wire143 = state.wire38 | state.wire143;
        state.wire143 = state.wire104 ^ state.wire143;
        state.wire143 = state.wire132 | state.wire143;
        state.wire104 = state.wire57 ^ state.wire38;
        state.wire100 = state.wire104 ^ state.wire100;
        state.wire104 = state.wire38 & ~state.wire164;
        state.wire104 = state.wire157 ^ state.wire104;
        state.wire90 = state.wire90 | state.wire38;
        state.wire90 = state.wire96 ^ state.wire90;
        state.wire17 = state.wire68 | state.wire38;
        state.wire17 = state.wire132 | state.wire17;
        state.wire138 = state.wire38 & state.wire43;
        state.wire166 = state.wire138 & ~state.wire54;
        state.wire142 = state.wire38 & state.wire30;
        // (wire38 AND wire30) XOR wire30 equals wire30 AND NOT wire38: lanes of wire30 survive
        // only where wire38 is 0.
        state.wire142 = state.wire30 ^ state.wire142;
        state.wire144 = state.wire142 ^ state.wire144;
        state.wire142 = state.wire38 & ~state.wire91;
        state.wire142 = state.wire43 ^ state.wire142;
        state.wire19 = state.wire142 ^ state.wire19;
        state.wire19 = state.wire76 | state.wire19;
        state.wire146 = state.wire38 & state.wire146;
        state.wire146 = state.wire126 ^ state.wire146;
        state.wire142 = state.wire133 & ~state.wire38;
        state.wire142 = state.wire92 ^ state.wire142;
        state.wire142 = state.wire142 & ~state.wire132;
        state.wire142 = state.wire113 ^ state.wire142;
        state.wire142 = state.wire56 & ~state.wire142;
        state.wire142 = state.wire100 ^ state.wire142;
        state.wire112 = state.wire142 ^ state.wire112;
        state.wire142 = state.wire38 & state.wire30;
        state.wire142 = state.wire142 & ~state.wire54;
        state.wire100 = state.wire38 & ~state.wire30;
        state.wire100 = state.wire43 ^ state.wire100;
        state.wire100 = state.wire100 & ~state.wire54;
        state.wire100 = state.wire104 ^ state.wire100;
        state.wire100 = state.wire100 & ~state.wire76;
        state.wire100 = state.wire3 ^ state.wire100;
        state.wire100 = state.wire46 | state.wire100;
        state.wire3 = state.wire38 & state.wire126;
        state.wire17 = state.wire3 ^ state.wire17;
        state.wire17 = state.wire56 & state.wire17;
        state.wire3 = state.wire38 & ~state.wire164;
        state.wire3 = state.wire139 ^ state.wire3;
        state.wire104 = state.wire54 | state.wire3;
        state.wire142 = state.wire3 ^ state.wire142;
        state.wire150 = state.wire150 | state.wire38;
        state.wire150 = state.wire87 ^ state.wire150;
        state.wire150 = state.wire150 & ~state.wire132;
        state.wire150 = state.wire88 ^ state.wire150;
        // wire88 is reused after its previous value was folded into wire150 on the line above.
        state.wire88 = state.wire38 & state.wire164;
        state.wire88 = state.wire139 ^ state.wire88;
        state.wire27 = state.wire88 ^ state.wire27;
        state.wire27 = state.wire76 | state.wire27;
        state.wire27 = state.wire144 ^ state.wire27;
        state.wire27 = state.wire27 | state.wire46;
        state.wire144 = state.wire38 & state.wire157;
        state.wire144 = state.wire139 ^ state.wire144;
        state.wire65 = state.wire38 & state.wire65;
        state.wire65 = state.wire70 ^ state.wire65;
        state.wire143 = state.wire65 ^ state.wire143;
        state.wire65 = state.wire38 & ~state.wire139;
        state.wire65 = state.wire157 ^ state.wire65;
        state.wire148 = state.wire65 ^ state.wire148;
        state.wire166 = state.wire65 ^ state.wire166;
        state.wire166 = state.wire166 & ~state.wire76;
        state.wire57 = state.wire57 | state.wire38;
        state.wire57 = state.wire70 ^ state.wire57;
        state.wire57 = state.wire132 | state.wire57;
        state.wire57 = state.wire90 ^ state.wire57;
        state.wire57 = state.wire56 & state.wire57;
        state.wire57 = state.wire143 ^ state.wire57;
        state.wire51 = state.wire57 ^ state.wire51;
        state.wire57 = state.wire38 & state.wire30;
        state.wire57 = state.wire91 ^ state.wire57;
        state.wire91 = state.wire54 & ~state.wire57;
        state.wire91 = state.wire65 ^ state.wire91;
        state.wire91 = state.wire91 & ~state.wire76;
        state.wire91 = state.wire142 ^ state.wire91;
        state.wire91 = state.wire46 | state.wire91;
        state.wire57 = state.wire54 | state.wire57;
        state.wire57 = state.wire138 ^ state.wire57;
        state.wire57 = state.wire76 | state.wire57;
        state.wire57 = state.wire148 ^ state.wire57;
        state.wire57 = state.wire57 & ~state.wire46;
        state.wire148 = state.wire38 & ~state.wire66;
        state.wire148 = state.wire54 | state.wire148;
        state.wire148 = state.wire144 ^ state.wire148;
        state.wire19 = state.wire148 ^ state.wire19;
        state.wire100 = state.wire19 ^ state.wire100;
        // wire9 absorbs this block's result. The next statements build its combinations with
        // wire134 and wire63, and wire89 then masks them.
        state.wire9 = state.wire100 ^ state.wire9;
        state.wire100 = state.wire9 ^ state.wire134;
        state.wire19 = state.wire100 & ~state.wire63;
        // wire148 and wire138 receive the identical value wire134 AND NOT wire9. They later
        // diverge, because each is combined with different wires in the wire115 block.
        state.wire148 = state.wire134 & ~state.wire9;
        state.wire144 = state.wire148 & state.wire63;
        state.wire138 = state.wire134 & ~state.wire9;
        state.wire142 = state.wire134 & state.wire9;
        // (wire134 AND wire9) XOR wire9 equals wire9 AND NOT wire134: lanes of wire9 survive only
        // where wire134 is 0.
        state.wire142 = state.wire9 ^ state.wire142;
        state.wire19 = state.wire142 ^ state.wire19;
        state.wire19 = state.wire89 & ~state.wire19;
        state.wire133 = state.wire38 & ~state.wire133;
        state.wire133 = state.wire126 ^ state.wire133;
        state.wire133 = state.wire132 | state.wire133;
        state.wire133 = state.wire146 ^ state.wire133;
        state.wire133 = state.wire56 & ~state.wire133;
        state.wire133 = state.wire150 ^ state.wire133;
        // wire55 is folded here, and the block that follows finally consumes the wires expanded
        // from wire31, wire63 and wire39 in the first sub-block (wire153, wire160, wire180,
        // wire147, wire183 and others). That is why the first sub-block must run before this
        // point.
        state.wire55 = state.wire133 ^ state.wire55;
        state.wire140 = state.wire140 & state.wire55;
        state.wire140 = state.wire153 ^ state.wire140;
        state.wire140 = state.wire47 & ~state.wire140;
        state.wire179 = state.wire55 | state.wire179;
        state.wire179 = state.wire153 ^ state.wire179;
        state.wire85 = state.wire179 ^ state.wire85;
        state.wire58 = state.wire58 & ~state.wire55;
        state.wire58 = state.wire147 ^ state.wire58;
        state.wire58 = state.wire47 & state.wire58;
        state.wire179 = state.wire180 & state.wire55;
        state.wire179 = state.wire160 ^ state.wire179;
        state.wire140 = state.wire179 ^ state.wire140;
        state.wire140 = state.wire89 & ~state.wire140;
        state.wire140 = state.wire85 ^ state.wire140;
        // wire86 is folded from the wire140 chain and later serves as the selector for the
        // products built from the second wire24.
        state.wire86 = state.wire140 ^ state.wire86;
        state.wire140 = state.wire55 & state.wire147;
        state.wire140 = state.wire63 ^ state.wire140;
        state.wire187 = state.wire55 & ~state.wire187;
        state.wire187 = state.wire8 ^ state.wire187;
        state.wire187 = state.wire47 & ~state.wire187;
        state.wire184 = state.wire184 & state.wire55;
        state.wire184 = state.wire182 ^ state.wire184;
        state.wire184 = state.wire47 & ~state.wire184;
        state.wire184 = state.wire140 ^ state.wire184;
        state.wire140 = state.wire183 & state.wire55;
        state.wire140 = state.wire185 ^ state.wire140;
        state.wire140 = state.wire47 & state.wire140;
        state.wire185 = state.wire55 | state.wire63;
        state.wire185 = state.wire95 ^ state.wire185;
        state.wire182 = state.wire55 & ~state.wire95;
        state.wire182 = state.wire155 ^ state.wire182;
        state.wire182 = state.wire47 & state.wire182;
        state.wire182 = state.wire185 ^ state.wire182;
        state.wire186 = state.wire186 & ~state.wire55;
        state.wire186 = state.wire147 ^ state.wire186;
        state.wire180 = state.wire55 & ~state.wire180;
        state.wire180 = state.wire63 ^ state.wire180;
        state.wire187 = state.wire180 ^ state.wire187;
        state.wire187 = state.wire89 & ~state.wire187;
        state.wire187 = state.wire182 ^ state.wire187;
        // wire187 is XORed with wire56 as it stands at this point, not a later value of wire56.
        // wire187 then pairs with wire22 and wire14 further down.
        state.wire187 = state.wire187 ^ state.wire56;
        state.wire178 = state.wire55 & ~state.wire178;
        state.wire178 = state.wire95 ^ state.wire178;
        state.wire58 = state.wire178 ^ state.wire58;
        state.wire18 = state.wire18 & state.wire55;
        state.wire18 = state.wire48 ^ state.wire18;
        state.wire140 = state.wire18 ^ state.wire140;
        state.wire140 = state.wire89 & ~state.wire140;
        state.wire140 = state.wire184 ^ state.wire140;
        // wire10 carries its new value out of the call; this method does not read it back.
        state.wire10 = state.wire140 ^ state.wire10;
        state.wire183 = state.wire183 & state.wire55;
        state.wire183 = state.wire181 ^ state.wire183;
        state.wire183 = state.wire47 & ~state.wire183;
        state.wire183 = state.wire186 ^ state.wire183;
        state.wire183 = state.wire89 & state.wire183;
        state.wire183 = state.wire58 ^ state.wire183;
        // wire124 takes its fold from wire183 here. The OR masks near the start read its incoming
        // value, and the wire26 block near the end reads this new one.
        state.wire124 = state.wire183 ^ state.wire124;
        state.wire96 = state.wire38 & ~state.wire96;
        state.wire96 = state.wire68 ^ state.wire96;
        state.wire96 = state.wire96 & ~state.wire132;
        state.wire68 = state.wire38 & ~state.wire30;
        state.wire68 = state.wire139 ^ state.wire68;
        state.wire68 = state.wire68 & state.wire54;
        state.wire68 = state.wire131 ^ state.wire68;
        state.wire131 = state.wire38 & ~state.wire164;
        state.wire131 = state.wire125 ^ state.wire131;
        state.wire104 = state.wire131 ^ state.wire104;
        state.wire166 = state.wire104 ^ state.wire166;
        state.wire57 = state.wire166 ^ state.wire57;
        // wire129 is folded from the wire57 chain. The wire117 block reads this new value when it
        // masks wire1, wire72, wire74 and others.
        state.wire129 = state.wire57 ^ state.wire129;
        state.wire125 = state.wire38 & state.wire125;
        state.wire125 = state.wire30 ^ state.wire125;
        state.wire125 = state.wire54 | state.wire125;
        state.wire125 = state.wire3 ^ state.wire125;
        state.wire125 = state.wire125 & ~state.wire76;
        state.wire125 = state.wire68 ^ state.wire125;
        state.wire91 = state.wire125 ^ state.wire91;
        state.wire121 = state.wire91 ^ state.wire121;
        state.wire91 = state.wire121 | state.wire33;
        state.wire125 = state.wire154 & ~state.wire121;
        state.wire66 = state.wire38 & ~state.wire66;
        state.wire66 = state.wire127 ^ state.wire66;
        state.wire128 = state.wire66 ^ state.wire128;
        state.wire128 = state.wire76 | state.wire128;
        state.wire128 = state.wire111 ^ state.wire128;
        state.wire27 = state.wire128 ^ state.wire27;
        // wire61 is folded here, and the statements after it pair it with wire7, wire37, wire31,
        // wire15 and the wire7/wire37 combinations. The wire29 and wire23 blocks consume the
        // results.
        state.wire61 = state.wire27 ^ state.wire61;
        state.wire27 = state.wire61 & ~state.wire7;
        state.wire128 = state.wire61 & state.wire7;
        state.wire128 = state.wire37 ^ state.wire128;
        state.wire111 = state.wire61 & state.wire137;
        state.wire66 = state.wire61 & state.wire7;
        state.wire66 = state.wire141 ^ state.wire66;
        state.wire127 = state.wire31 & ~state.wire61;
        state.wire68 = state.wire61 & ~state.wire15;
        state.wire3 = state.wire61 & state.wire78;
        state.wire3 = state.wire137 ^ state.wire3;
        state.wire57 = state.wire61 & ~state.wire7;
        state.wire57 = state.wire137 ^ state.wire57;
        state.wire166 = state.wire61 & ~state.wire37;
        state.wire166 = state.wire141 ^ state.wire166;
        state.wire104 = state.wire52 ^ state.wire61;
        state.wire131 = state.wire61 | state.wire31;
        // wire131 is wire61 OR wire31, so clearing the wire31 lanes leaves wire61 AND NOT wire31.
        // For example, wire61 = 1100 and wire31 = 1010 give wire131 = 1110 and wire139 = 0100.
        state.wire139 = state.wire131 & ~state.wire31;
        state.wire183 = state.wire15 | state.wire131;
        state.wire58 = state.wire131 & ~state.wire15;
        state.wire186 = state.wire61 & state.wire31;
        // wire186 is wire61 AND wire31, so removing it from wire31 leaves wire31 AND NOT wire61.
        state.wire181 = state.wire31 & ~state.wire186;
        state.wire140 = state.wire181 & ~state.wire15;
        state.wire184 = state.wire15 | state.wire181;
        state.wire18 = state.wire141 ^ state.wire61;
        state.wire48 = state.wire61 & state.wire7;
        state.wire178 = state.wire61 ^ state.wire31;
        state.wire95 = state.wire61 & ~state.wire137;
        state.wire95 = state.wire7 ^ state.wire95;
        state.wire52 = state.wire61 & ~state.wire52;
        state.wire52 = state.wire37 ^ state.wire52;
        state.wire182 = state.wire61 & state.wire78;
        state.wire182 = state.wire7 ^ state.wire182;
        state.wire180 = state.wire61 & ~state.wire31;
        state.wire180 = state.wire180 & ~state.wire15;
        state.wire147 = state.wire61 & state.wire165;
        state.wire147 = state.wire137 ^ state.wire147;
        state.wire185 = state.wire61 & state.wire7;
        state.wire185 = state.wire137 ^ state.wire185;
        // wire137 is reused once its wire7 AND wire37 value has been read for wire147 and wire185.
        state.wire137 = state.wire38 & ~state.wire30;
        state.wire137 = state.wire113 ^ state.wire137;
        state.wire96 = state.wire137 ^ state.wire96;
        state.wire17 = state.wire96 ^ state.wire17;
        // wire29 absorbs the next result. It then appears mostly as the cleared operand, so its
        // 1-lanes zero out the products built from wire7, wire37 and wire61.
        state.wire29 = state.wire17 ^ state.wire29;
        state.wire17 = state.wire29 & ~state.wire7;
        state.wire17 = state.wire128 ^ state.wire17;
        state.wire182 = state.wire182 & ~state.wire29;
        state.wire182 = state.wire18 ^ state.wire182;
        state.wire18 = state.wire111 & ~state.wire29;
        state.wire18 = state.wire37 ^ state.wire18;
        // wire53 masks many of the following products. Lanes where wire53 is 1 are cleared by
        // AND-NOT or forced to 1 by OR, depending on the statement.
        state.wire18 = state.wire18 & ~state.wire53;
        state.wire147 = state.wire147 & ~state.wire29;
        state.wire147 = state.wire48 ^ state.wire147;
        state.wire141 = state.wire141 | state.wire29;
        state.wire141 = state.wire66 ^ state.wire141;
        state.wire141 = state.wire141 & ~state.wire53;
        state.wire66 = state.wire185 & ~state.wire29;
        state.wire66 = state.wire78 ^ state.wire66;
        state.wire66 = state.wire66 & ~state.wire53;
        state.wire78 = state.wire165 & ~state.wire29;
        state.wire78 = state.wire185 ^ state.wire78;
        state.wire78 = state.wire78 & ~state.wire53;
        state.wire78 = state.wire147 ^ state.wire78;
        state.wire78 = state.wire45 & ~state.wire78;
        state.wire147 = state.wire29 & ~state.wire7;
        state.wire147 = state.wire165 ^ state.wire147;
        state.wire165 = state.wire3 & ~state.wire29;
        state.wire165 = state.wire52 ^ state.wire165;
        state.wire66 = state.wire165 ^ state.wire66;
        state.wire66 = state.wire45 & ~state.wire66;
        state.wire165 = state.wire21 & ~state.wire29;
        state.wire52 = state.wire29 | state.wire104;
        state.wire52 = state.wire52 & ~state.wire53;
        state.wire166 = state.wire166 | state.wire29;
        state.wire166 = state.wire57 ^ state.wire166;
        state.wire166 = state.wire53 | state.wire166;
        state.wire166 = state.wire17 ^ state.wire166;
        state.wire78 = state.wire166 ^ state.wire78;
        // wire2 carries its new value out of the call; this method does not read it back.
        state.wire2 = state.wire78 ^ state.wire2;
        state.wire78 = state.wire29 & state.wire27;
        state.wire78 = state.wire78 & ~state.wire53;
        state.wire78 = state.wire147 ^ state.wire78;
        state.wire78 = state.wire45 & ~state.wire78;
        state.wire147 = state.wire95 & ~state.wire29;
        state.wire147 = state.wire128 ^ state.wire147;
        state.wire52 = state.wire147 ^ state.wire52;
        state.wire66 = state.wire52 ^ state.wire66;
        // wire159 is folded here and then paired with wire32 and wire76 to build the masks used in
        // the second wire24 block.
        state.wire159 = state.wire66 ^ state.wire159;
        state.wire111 = state.wire29 & ~state.wire111;
        state.wire111 = state.wire95 ^ state.wire111;
        state.wire18 = state.wire111 ^ state.wire18;
        state.wire104 = state.wire29 & ~state.wire104;
        state.wire104 = state.wire128 ^ state.wire104;
        state.wire141 = state.wire104 ^ state.wire141;
        state.wire141 = state.wire45 & ~state.wire141;
        state.wire141 = state.wire18 ^ state.wire141;
        state.wire4 = state.wire141 ^ state.wire4;
        state.wire27 = state.wire29 & state.wire27;
        state.wire27 = state.wire3 ^ state.wire27;
        state.wire27 = state.wire53 | state.wire27;
        state.wire27 = state.wire182 ^ state.wire27;
        state.wire78 = state.wire27 ^ state.wire78;
        // wire22 is folded here. The statements that follow enumerate its combinations with
        // wire187. For example, wire187 = 1100 and wire22 = 1010 give OR 1110, XOR 0110, wire182 =
        // 0100 and wire141 = 0010. wire3 and wire18 then reduce to the OR and AND cases, 1110 and
        // 1000.
        state.wire22 = state.wire78 ^ state.wire22;
        state.wire78 = state.wire187 | state.wire22;
        state.wire27 = state.wire187 ^ state.wire22;
        state.wire182 = state.wire187 & ~state.wire22;
        state.wire3 = state.wire182 | state.wire22;
        state.wire141 = state.wire22 & ~state.wire187;
        state.wire18 = state.wire22 & ~state.wire141;
        state.wire104 = state.wire22 & state.wire187;
        // wire0 here is still the masked value from the start of the third sub-block, because the
        // name has not been reassigned since.
        state.wire71 = state.wire0 ^ state.wire71;
        state.wire114 = state.wire71 ^ state.wire114;
        state.wire114 = state.wire117 & ~state.wire114;
        state.wire114 = state.wire94 ^ state.wire114;
        state.wire102 = state.wire114 ^ state.wire102;
        // wire44 is folded here and combined with wire132, wire122, wire56, wire36 and wire108.
        // wire122 stays at its incoming value until it is rewritten just before the wire115 fold.
        state.wire44 = state.wire102 ^ state.wire44;
        state.wire102 = state.wire44 & ~state.wire132;
        // Both statements compute the same value from wire102 and wire122. wire114 keeps it, while
        // wire102 is overwritten by its own AND-NOT on the next line and then rewritten again.
        state.wire114 = state.wire102 & ~state.wire122;
        state.wire102 = state.wire102 & ~state.wire122;
        state.wire94 = state.wire132 | state.wire44;
        state.wire71 = state.wire122 | state.wire94;
        // (wire122 OR wire94) XOR wire94 equals wire122 AND NOT wire94. Lanes where wire94 is 1
        // cancel to 0.
        state.wire71 = state.wire94 ^ state.wire71;
        state.wire82 = state.wire71 ^ state.wire82;
        state.wire82 = state.wire36 | state.wire82;
        state.wire71 = state.wire94 & ~state.wire132;
        state.wire71 = state.wire122 | state.wire71;
        state.wire102 = state.wire94 ^ state.wire102;
        state.wire102 = state.wire56 & ~state.wire102;
        state.wire102 = state.wire132 ^ state.wire102;
        state.wire162 = state.wire102 ^ state.wire162;
        state.wire162 = state.wire108 | state.wire162;
        state.wire102 = state.wire132 & ~state.wire44;
        state.wire99 = state.wire102 ^ state.wire99;
        state.wire99 = state.wire56 & state.wire99;
        state.wire82 = state.wire99 ^ state.wire82;
        state.wire82 = state.wire82 & ~state.wire108;
        state.wire99 = state.wire102 & ~state.wire122;
        state.wire99 = state.wire99 & ~state.wire56;
        state.wire99 = state.wire36 | state.wire99;
        state.wire102 = state.wire102 & ~state.wire122;
        state.wire102 = state.wire94 ^ state.wire102;
        state.wire101 = state.wire102 ^ state.wire101;
        state.wire101 = state.wire36 | state.wire101;
        state.wire102 = state.wire44 ^ state.wire132;
        // wire0 is reused only after its last read above. It now holds wire94 XOR (wire122 OR
        // wire102) and feeds wire128 and the later wire71 term.
        state.wire0 = state.wire122 | state.wire102;
        state.wire0 = state.wire94 ^ state.wire0;
        state.wire128 = state.wire56 & ~state.wire0;
        state.wire114 = state.wire102 ^ state.wire114;
        state.wire114 = state.wire56 | state.wire114;
        state.wire111 = state.wire44 & state.wire132;
        state.wire72 = state.wire111 ^ state.wire72;
        state.wire72 = state.wire36 | state.wire72;
        state.wire95 = state.wire111 & ~state.wire122;
        state.wire95 = state.wire94 ^ state.wire95;
        state.wire95 = state.wire36 | state.wire95;
        state.wire66 = state.wire122 | state.wire111;
        // (wire122 OR wire111) XOR wire111 reduces to wire122 AND NOT wire111.
        state.wire66 = state.wire111 ^ state.wire66;
        state.wire163 = state.wire66 ^ state.wire163;
        state.wire163 = state.wire36 | state.wire163;
        state.wire66 = state.wire111 & state.wire56;
        state.wire52 = state.wire122 | state.wire111;
        state.wire52 = state.wire102 ^ state.wire52;
        state.wire66 = state.wire52 ^ state.wire66;
        state.wire99 = state.wire66 ^ state.wire99;
        state.wire66 = state.wire132 & ~state.wire111;
        state.wire52 = state.wire122 | state.wire66;
        state.wire52 = state.wire56 & ~state.wire52;
        state.wire147 = state.wire122 | state.wire66;
        state.wire147 = state.wire94 ^ state.wire147;
        state.wire52 = state.wire147 ^ state.wire52;
        state.wire95 = state.wire52 ^ state.wire95;
        state.wire95 = state.wire95 & ~state.wire108;
        state.wire71 = state.wire66 ^ state.wire71;
        state.wire156 = state.wire71 ^ state.wire156;
        state.wire72 = state.wire156 ^ state.wire72;
        state.wire162 = state.wire72 ^ state.wire162;
        // wire23 is folded here, and the products after it combine it with the wire61-derived
        // wires (wire131, wire139, wire178, wire186), selected by wire7 and wire39.
        state.wire23 = state.wire162 ^ state.wire23;
        state.wire162 = state.wire139 ^ state.wire23;
        state.wire72 = state.wire15 | state.wire162;
        state.wire156 = state.wire162 & state.wire15;
        state.wire156 = state.wire162 ^ state.wire156;
        state.wire156 = state.wire7 & ~state.wire156;
        state.wire162 = state.wire23 & ~state.wire186;
        state.wire162 = state.wire131 ^ state.wire162;
        state.wire68 = state.wire162 ^ state.wire68;
        state.wire68 = state.wire7 & ~state.wire68;
        state.wire66 = state.wire23 & state.wire178;
        state.wire66 = state.wire131 ^ state.wire66;
        state.wire66 = state.wire15 | state.wire66;
        state.wire52 = state.wire23 & ~state.wire131;
        state.wire52 = state.wire127 ^ state.wire52;
        state.wire72 = state.wire52 ^ state.wire72;
        state.wire72 = state.wire7 & ~state.wire72;
        state.wire52 = state.wire23 & state.wire61;
        state.wire66 = state.wire52 ^ state.wire66;
        state.wire72 = state.wire66 ^ state.wire72;
        state.wire72 = state.wire39 & state.wire72;
        state.wire66 = state.wire23 & ~state.wire186;
        state.wire66 = state.wire127 ^ state.wire66;
        state.wire180 = state.wire66 ^ state.wire180;
        state.wire68 = state.wire180 ^ state.wire68;
        state.wire68 = state.wire39 & state.wire68;
        state.wire180 = state.wire23 & state.wire61;
        state.wire180 = state.wire31 ^ state.wire180;
        state.wire140 = state.wire180 ^ state.wire140;
        state.wire140 = state.wire7 & state.wire140;
        state.wire180 = state.wire23 & ~state.wire131;
        state.wire180 = state.wire139 ^ state.wire180;
        state.wire140 = state.wire180 ^ state.wire140;
        state.wire140 = state.wire39 & ~state.wire140;
        state.wire178 = state.wire23 & ~state.wire178;
        state.wire178 = state.wire186 ^ state.wire178;
        state.wire58 = state.wire178 ^ state.wire58;
        state.wire178 = state.wire23 & state.wire131;
        state.wire178 = state.wire181 ^ state.wire178;
        state.wire184 = state.wire178 ^ state.wire184;
        state.wire184 = state.wire7 & state.wire184;
        state.wire83 = state.wire178 ^ state.wire83;
        state.wire81 = state.wire83 ^ state.wire81;
        state.wire140 = state.wire81 ^ state.wire140;
        // The wire140 result is XORed with wire122 as it stands here, before wire122 is rewritten
        // from wire44 further down.
        state.wire140 = state.wire140 ^ state.wire122;
        state.wire81 = state.wire23 & state.wire61;
        state.wire81 = state.wire61 ^ state.wire81;
        state.wire81 = state.wire81 & state.wire15;
        state.wire81 = state.wire7 & ~state.wire81;
        state.wire81 = state.wire58 ^ state.wire81;
        state.wire58 = state.wire23 & ~state.wire131;
        state.wire58 = state.wire131 ^ state.wire58;
        state.wire183 = state.wire58 ^ state.wire183;
        state.wire183 = state.wire7 & state.wire183;
        state.wire183 = state.wire39 & ~state.wire183;
        state.wire183 = state.wire81 ^ state.wire183;
        state.wire32 = state.wire183 ^ state.wire32;
        // Three wires receive the identical value wire32 AND NOT wire159. Each is then folded with
        // a different wire (wire172, wire94, wire177), so they must stay separate.
        state.wire183 = state.wire32 & ~state.wire159;
        state.wire81 = state.wire32 & ~state.wire159;
        state.wire58 = state.wire32 & ~state.wire159;
        state.wire131 = state.wire159 | state.wire32;
        // (wire159 OR wire32) XOR wire32 equals wire159 AND NOT wire32. For example, wire159 =
        // 1100 and wire32 = 1010 give 0100.
        state.wire131 = state.wire32 ^ state.wire131;
        state.wire83 = state.wire159 | state.wire32;
        state.wire178 = state.wire23 & ~state.wire61;
        state.wire178 = state.wire139 ^ state.wire178;
        state.wire139 = state.wire178 ^ state.wire15;
        state.wire184 = state.wire139 ^ state.wire184;
        state.wire68 = state.wire184 ^ state.wire68;
        // wire50 is folded here. With wire4, the next statements form OR, AND, XOR and both
        // AND-NOTs; for example, wire4 = 1100 and wire50 = 1010 give 1110, 1000, 0110, 0100 and
        // 0010. The wire26 block near the end reads these values.
        state.wire50 = state.wire68 ^ state.wire50;
        state.wire68 = state.wire4 | state.wire50;
        state.wire184 = state.wire50 & state.wire4;
        state.wire139 = state.wire50 ^ state.wire4;
        state.wire181 = state.wire4 & ~state.wire50;
        // wire181 is wire4 AND NOT wire50, so clearing it from wire4 leaves wire4 AND wire50, the
        // same value as wire184 above.
        state.wire186 = state.wire4 & ~state.wire181;
        state.wire180 = state.wire50 & ~state.wire4;
        // wire180 adds only the wire50 lanes missing from wire4, so the OR equals wire4 OR wire50,
        // matching wire68.
        state.wire66 = state.wire4 | state.wire180;
        state.wire178 = state.wire15 | state.wire178;
        state.wire178 = state.wire162 ^ state.wire178;
        state.wire156 = state.wire178 ^ state.wire156;
        state.wire72 = state.wire156 ^ state.wire72;
        state.wire54 = state.wire72 ^ state.wire54;
        state.wire71 = state.wire56 | state.wire71;
        state.wire71 = state.wire0 ^ state.wire71;
        state.wire71 = state.wire71 & ~state.wire36;
        state.wire111 = state.wire56 | state.wire111;
        state.wire163 = state.wire111 ^ state.wire163;
        state.wire163 = state.wire108 | state.wire163;
        state.wire163 = state.wire99 ^ state.wire163;
        // wire117 is folded here and drives the next block, which combines it with wire134,
        // wire11, wire161, wire41 and wire129.
        state.wire117 = state.wire163 ^ state.wire117;
        state.wire163 = state.wire117 & ~state.wire134;
        state.wire99 = state.wire163 & ~state.wire11;
        state.wire99 = state.wire117 ^ state.wire99;
        state.wire111 = state.wire161 | state.wire99;
        state.wire111 = state.wire117 ^ state.wire111;
        state.wire111 = state.wire41 | state.wire111;
        state.wire56 = state.wire163 & ~state.wire161;
        state.wire0 = state.wire163 & ~state.wire161;
        state.wire158 = state.wire117 & ~state.wire158;
        state.wire158 = state.wire1 ^ state.wire158;
        state.wire1 = state.wire129 & state.wire158;
        state.wire72 = state.wire117 | state.wire67;
        state.wire72 = state.wire72 & ~state.wire129;
        state.wire72 = state.wire158 ^ state.wire72;
        state.wire158 = state.wire134 & ~state.wire117;
        state.wire156 = state.wire158 & ~state.wire11;
        state.wire178 = state.wire156 & ~state.wire161;
        state.wire156 = state.wire161 | state.wire156;
        state.wire130 = state.wire117 | state.wire130;
        state.wire130 = state.wire64 ^ state.wire130;
        state.wire1 = state.wire130 ^ state.wire1;
        state.wire130 = state.wire134 | state.wire117;
        state.wire162 = state.wire11 | state.wire130;
        state.wire127 = state.wire161 | state.wire130;
        // (wire161 OR wire130) XOR wire130 reduces to wire161 AND NOT wire130.
        state.wire127 = state.wire130 ^ state.wire127;
        state.wire52 = state.wire130 & ~state.wire11;
        state.wire52 = state.wire134 ^ state.wire52;
        state.wire0 = state.wire52 ^ state.wire0;
        state.wire0 = state.wire41 | state.wire0;
        // wire52, wire147 and wire17 each start from wire130 AND NOT wire11 and are then combined
        // differently.
        state.wire52 = state.wire130 & ~state.wire11;
        state.wire147 = state.wire130 & ~state.wire11;
        state.wire94 = state.wire130 & ~state.wire117;
        state.wire166 = state.wire11 | state.wire94;
        state.wire166 = state.wire163 ^ state.wire166;
        state.wire17 = state.wire130 & ~state.wire11;
        state.wire17 = state.wire161 | state.wire17;
        state.wire168 = state.wire117 & state.wire168;
        state.wire168 = state.wire129 & ~state.wire168;
        state.wire57 = state.wire134 & state.wire117;
        state.wire185 = state.wire57 & ~state.wire11;
        state.wire185 = state.wire117 ^ state.wire185;
        state.wire48 = state.wire161 | state.wire185;
        state.wire185 = state.wire185 & state.wire161;
        state.wire185 = state.wire117 ^ state.wire185;
        state.wire185 = state.wire41 | state.wire185;
        state.wire96 = state.wire117 & ~state.wire57;
        state.wire137 = state.wire11 | state.wire96;
        state.wire137 = state.wire130 ^ state.wire137;
        state.wire156 = state.wire137 ^ state.wire156;
        state.wire111 = state.wire156 ^ state.wire111;
        state.wire147 = state.wire96 ^ state.wire147;
        state.wire73 = state.wire147 ^ state.wire73;
        state.wire73 = state.wire73 & ~state.wire41;
        state.wire73 = state.wire127 ^ state.wire73;
        state.wire73 = state.wire112 & ~state.wire73;
        state.wire178 = state.wire57 ^ state.wire178;
        state.wire127 = state.wire57 & ~state.wire11;
        state.wire127 = state.wire158 ^ state.wire127;
        state.wire158 = state.wire11 | state.wire117;
        state.wire158 = state.wire130 ^ state.wire158;
        state.wire158 = state.wire161 & ~state.wire158;
        state.wire158 = state.wire117 ^ state.wire158;
        state.wire158 = state.wire158 & ~state.wire41;
        state.wire6 = state.wire6 & ~state.wire117;
        state.wire74 = state.wire117 & state.wire74;
        state.wire74 = state.wire98 ^ state.wire74;
        state.wire74 = state.wire129 & state.wire74;
        state.wire74 = state.wire176 ^ state.wire74;
        state.wire74 = state.wire161 | state.wire74;
        state.wire74 = state.wire1 ^ state.wire74;
        // wire42 is folded a second time, from wire74. wire74 and wire1 right after read this new
        // value, and so does the wire26 block near the end.
        state.wire42 = state.wire74 ^ state.wire42;
        state.wire74 = state.wire42 & ~state.wire186;
        state.wire74 = state.wire50 ^ state.wire74;
        state.wire74 = state.wire124 | state.wire74;
        state.wire1 = state.wire42 & ~state.wire180;
        state.wire176 = state.wire134 ^ state.wire117;
        state.wire98 = state.wire176 & ~state.wire11;
        state.wire98 = state.wire57 ^ state.wire98;
        state.wire48 = state.wire98 ^ state.wire48;
        state.wire185 = state.wire48 ^ state.wire185;
        state.wire162 = state.wire176 ^ state.wire162;
        state.wire17 = state.wire162 ^ state.wire17;
        state.wire0 = state.wire17 ^ state.wire0;
        state.wire73 = state.wire0 ^ state.wire73;
        // wire14 is folded here, and the statements after it combine it with wire187, wire22 and
        // the pairings of those two built earlier.
        state.wire14 = state.wire73 ^ state.wire14;
        state.wire73 = state.wire14 & state.wire187;
        // (wire14 AND wire187) XOR wire187 equals wire187 AND NOT wire14.
        state.wire73 = state.wire187 ^ state.wire73;
        state.wire0 = state.wire78 ^ state.wire14;
        state.wire17 = state.wire14 & state.wire187;
        state.wire17 = state.wire22 ^ state.wire17;
        state.wire162 = state.wire14 & state.wire141;
        state.wire48 = state.wire14 & ~state.wire187;
        // (wire14 AND NOT wire187) XOR wire187 equals wire14 OR wire187. For example, wire14 =
        // 1100 and wire187 = 1010 give 0100, then 1110.
        state.wire48 = state.wire187 ^ state.wire48;
        state.wire98 = state.wire14 & state.wire22;
        state.wire98 = state.wire141 ^ state.wire98;
        state.wire57 = state.wire14 & state.wire182;
        state.wire57 = state.wire3 ^ state.wire57;
        state.wire3 = state.wire14 & state.wire3;
        state.wire3 = state.wire104 ^ state.wire3;
        state.wire130 = state.wire14 & ~state.wire27;
        state.wire130 = state.wire141 ^ state.wire130;
        state.wire147 = state.wire14 & ~state.wire187;
        state.wire147 = state.wire22 ^ state.wire147;
        state.wire96 = state.wire14 & ~state.wire187;
        state.wire96 = state.wire182 ^ state.wire96;
        state.wire156 = state.wire14 & state.wire27;
        // (wire14 AND wire27) XOR wire27 equals wire27 AND NOT wire14.
        state.wire156 = state.wire27 ^ state.wire156;
        state.wire137 = state.wire14 & ~state.wire78;
        state.wire137 = state.wire104 ^ state.wire137;
        state.wire104 = state.wire14 & state.wire187;
        state.wire104 = state.wire182 ^ state.wire104;
        state.wire182 = state.wire176 & ~state.wire11;
        state.wire182 = state.wire163 ^ state.wire182;
        state.wire56 = state.wire182 ^ state.wire56;
        state.wire56 = state.wire56 & ~state.wire41;
        state.wire56 = state.wire112 & ~state.wire56;
        state.wire182 = state.wire161 | state.wire176;
        state.wire182 = state.wire99 ^ state.wire182;
        state.wire182 = state.wire182 & ~state.wire41;
        state.wire182 = state.wire178 ^ state.wire182;
        state.wire182 = state.wire112 & state.wire182;
        state.wire182 = state.wire111 ^ state.wire182;
        // wire105 carries its new value out of the call; this method does not read it back.
        state.wire105 = state.wire182 ^ state.wire105;
        state.wire52 = state.wire176 ^ state.wire52;
        state.wire52 = state.wire161 | state.wire52;
        state.wire52 = state.wire166 ^ state.wire52;
        state.wire158 = state.wire52 ^ state.wire158;
        state.wire56 = state.wire158 ^ state.wire56;
        state.wire36 = state.wire56 ^ state.wire36;
        state.wire172 = state.wire172 & ~state.wire117;
        state.wire93 = state.wire117 & state.wire93;
        state.wire93 = state.wire129 & state.wire93;
        state.wire119 = state.wire117 & ~state.wire119;
        state.wire119 = state.wire177 ^ state.wire119;
        state.wire119 = state.wire129 & state.wire119;
        state.wire119 = state.wire6 ^ state.wire119;
        state.wire119 = state.wire161 | state.wire119;
        state.wire173 = state.wire117 & state.wire173;
        state.wire173 = state.wire97 ^ state.wire173;
        state.wire173 = state.wire129 & state.wire173;
        state.wire173 = state.wire172 ^ state.wire173;
        state.wire173 = state.wire161 | state.wire173;
        state.wire173 = state.wire72 ^ state.wire173;
        // wire38 is folded a second time, from wire173. This method does not read wire38 again
        // after this point.
        state.wire38 = state.wire173 ^ state.wire38;
        state.wire173 = state.wire161 | state.wire117;
        state.wire173 = state.wire127 ^ state.wire173;
        state.wire173 = state.wire41 | state.wire173;
        state.wire174 = state.wire117 & ~state.wire174;
        state.wire174 = state.wire60 ^ state.wire174;
        state.wire60 = state.wire11 | state.wire117;
        state.wire60 = state.wire161 | state.wire60;
        state.wire60 = state.wire94 ^ state.wire60;
        state.wire173 = state.wire60 ^ state.wire173;
        state.wire173 = state.wire112 & ~state.wire173;
        state.wire173 = state.wire185 ^ state.wire173;
        // wire76 is folded here, and the next statements build its pairings with wire32 and
        // wire159, which the wire24 products use.
        state.wire76 = state.wire173 ^ state.wire76;
        state.wire173 = state.wire32 | state.wire76;
        state.wire185 = state.wire159 | state.wire173;
        state.wire173 = state.wire159 | state.wire173;
        // wire173 has just become wire159 OR wire32 OR wire76, so XORing wire76 leaves (wire159 OR
        // wire32) AND NOT wire76. For example, wire159 = 1000, wire32 = 0100 and wire76 = 0110
        // give 1110, then 1000.
        state.wire173 = state.wire76 ^ state.wire173;
        state.wire60 = state.wire76 ^ state.wire32;
        state.wire94 = state.wire159 | state.wire60;
        state.wire127 = state.wire60 & ~state.wire159;
        state.wire72 = state.wire60 ^ state.wire159;
        state.wire172 = state.wire32 & ~state.wire76;
        // wire172 is wire32 AND NOT wire76, so clearing it from wire32 gives wire32 AND wire76
        // before the OR and XOR that follow.
        state.wire97 = state.wire32 & ~state.wire172;
        state.wire97 = state.wire159 | state.wire97;
        state.wire97 = state.wire172 ^ state.wire97;
        state.wire183 = state.wire172 ^ state.wire183;
        state.wire127 = state.wire172 ^ state.wire127;
        state.wire6 = state.wire76 & state.wire32;
        state.wire6 = state.wire6 ^ state.wire159;
        state.wire177 = state.wire76 & ~state.wire32;
        // wire177 adds the wire76 lanes outside wire32, so wire56 becomes wire32 OR wire76.
        state.wire56 = state.wire32 | state.wire177;
        state.wire94 = state.wire56 ^ state.wire94;
        state.wire56 = state.wire56 & ~state.wire159;
        state.wire56 = state.wire76 ^ state.wire56;
        state.wire158 = state.wire159 | state.wire177;
        state.wire158 = state.wire60 ^ state.wire158;
        state.wire60 = state.wire177 & ~state.wire159;
        state.wire58 = state.wire177 ^ state.wire58;
        state.wire171 = state.wire117 & ~state.wire171;
        state.wire171 = state.wire154 ^ state.wire171;
        state.wire171 = state.wire129 & ~state.wire171;
        state.wire171 = state.wire174 ^ state.wire171;
        state.wire119 = state.wire171 ^ state.wire119;
        // wire24 is folded only here, from wire119. The products after this line read the new
        // wire24, whereas the second sub-block near the start read the incoming one.
        state.wire24 = state.wire119 ^ state.wire24;
        state.wire173 = state.wire173 & ~state.wire24;
        state.wire173 = state.wire72 ^ state.wire173;
        state.wire119 = state.wire131 & state.wire24;
        state.wire119 = state.wire83 ^ state.wire119;
        state.wire119 = state.wire86 & ~state.wire119;
        state.wire56 = state.wire24 | state.wire56;
        state.wire81 = state.wire24 & ~state.wire81;
        state.wire81 = state.wire94 ^ state.wire81;
        state.wire131 = state.wire131 & state.wire24;
        state.wire131 = state.wire185 ^ state.wire131;
        state.wire119 = state.wire131 ^ state.wire119;
        state.wire131 = state.wire172 & ~state.wire24;
        // (wire172 AND NOT wire24) XOR wire172 equals wire172 AND wire24.
        state.wire131 = state.wire172 ^ state.wire131;
        state.wire131 = state.wire86 & ~state.wire131;
        state.wire131 = state.wire81 ^ state.wire131;
        state.wire158 = state.wire24 & ~state.wire158;
        state.wire158 = state.wire72 ^ state.wire158;
        state.wire83 = state.wire24 & ~state.wire83;
        state.wire83 = state.wire127 ^ state.wire83;
        state.wire83 = state.wire86 & ~state.wire83;
        state.wire83 = state.wire56 ^ state.wire83;
        state.wire172 = state.wire24 & ~state.wire172;
        state.wire172 = state.wire76 ^ state.wire172;
        state.wire172 = state.wire86 & ~state.wire172;
        state.wire172 = state.wire173 ^ state.wire172;
        state.wire97 = state.wire97 ^ state.wire24;
        state.wire173 = state.wire24 & ~state.wire6;
        state.wire173 = state.wire76 ^ state.wire173;
        state.wire173 = state.wire173 & state.wire86;
        state.wire173 = state.wire97 ^ state.wire173;
        state.wire6 = state.wire24 | state.wire6;
        state.wire6 = state.wire72 ^ state.wire6;
        state.wire6 = state.wire86 & ~state.wire6;
        state.wire72 = state.wire32 | state.wire24;
        state.wire58 = state.wire58 & state.wire24;
        state.wire58 = state.wire183 ^ state.wire58;
        state.wire58 = state.wire86 & ~state.wire58;
        state.wire58 = state.wire158 ^ state.wire58;
        state.wire158 = state.wire24 & ~state.wire32;
        state.wire60 = state.wire60 & state.wire24;
        state.wire60 = state.wire32 ^ state.wire60;
        state.wire6 = state.wire60 ^ state.wire6;
        state.wire60 = state.wire24 & ~state.wire32;
        state.wire175 = state.wire117 & state.wire175;
        state.wire175 = state.wire136 ^ state.wire175;
        state.wire93 = state.wire175 ^ state.wire93;
        state.wire93 = state.wire93 & ~state.wire161;
        state.wire64 = state.wire117 & ~state.wire64;
        state.wire64 = state.wire167 ^ state.wire64;
        state.wire168 = state.wire64 ^ state.wire168;
        state.wire93 = state.wire168 ^ state.wire93;
        // wire44 here is still the fold made at the start of the wire44 block. It is rewritten
        // from wire100 a few statements later, after wire122 has also read it.
        state.wire93 = state.wire93 ^ state.wire44;
        state.wire122 = state.wire44 & ~state.wire122;
        state.wire122 = state.wire102 ^ state.wire122;
        state.wire114 = state.wire122 ^ state.wire114;
        state.wire71 = state.wire114 ^ state.wire71;
        state.wire95 = state.wire71 ^ state.wire95;
        // wire115 is folded here. The following statements combine it with wire9, wire134 and
        // wire63, and wire89 and wire112 select the results.
        state.wire115 = state.wire95 ^ state.wire115;
        state.wire95 = state.wire9 & ~state.wire115;
        state.wire71 = state.wire134 & state.wire95;
        state.wire114 = state.wire115 & state.wire9;
        state.wire102 = state.wire134 & state.wire114;
        state.wire102 = state.wire95 ^ state.wire102;
        state.wire102 = state.wire63 | state.wire102;
        state.wire95 = state.wire9 | state.wire115;
        state.wire95 = state.wire134 & ~state.wire95;
        state.wire95 = state.wire95 & state.wire63;
        state.wire95 = state.wire100 ^ state.wire95;
        state.wire100 = state.wire115 & ~state.wire9;
        state.wire44 = state.wire134 & state.wire100;
        state.wire44 = state.wire100 ^ state.wire44;
        state.wire44 = state.wire44 & state.wire63;
        state.wire71 = state.wire100 ^ state.wire71;
        state.wire168 = state.wire63 | state.wire71;
        state.wire71 = state.wire71 & state.wire63;
        state.wire100 = state.wire9 | state.wire100;
        state.wire64 = state.wire134 & state.wire100;
        state.wire64 = state.wire114 ^ state.wire64;
        state.wire71 = state.wire64 ^ state.wire71;
        state.wire100 = state.wire100 ^ state.wire134;
        state.wire100 = state.wire63 & state.wire100;
        state.wire100 = state.wire142 ^ state.wire100;
        state.wire100 = state.wire89 & ~state.wire100;
        state.wire142 = state.wire115 & ~state.wire63;
        state.wire142 = state.wire148 ^ state.wire142;
        state.wire142 = state.wire89 & ~state.wire142;
        state.wire142 = state.wire71 ^ state.wire142;
        state.wire142 = state.wire142 & ~state.wire112;
        state.wire71 = state.wire115 ^ state.wire9;
        state.wire144 = state.wire71 ^ state.wire144;
        state.wire144 = state.wire89 & state.wire144;
        state.wire144 = state.wire95 ^ state.wire144;
        state.wire95 = state.wire134 & ~state.wire71;
        state.wire95 = state.wire9 ^ state.wire95;
        state.wire148 = state.wire63 | state.wire95;
        state.wire95 = state.wire63 | state.wire95;
        state.wire64 = state.wire134 & ~state.wire71;
        state.wire64 = state.wire115 ^ state.wire64;
        state.wire95 = state.wire64 ^ state.wire95;
        state.wire95 = state.wire89 & ~state.wire95;
        state.wire95 = state.wire168 ^ state.wire95;
        state.wire95 = state.wire95 & ~state.wire112;
        state.wire168 = state.wire134 & ~state.wire71;
        state.wire168 = state.wire63 | state.wire168;
        state.wire114 = state.wire134 & ~state.wire115;
        state.wire114 = state.wire71 ^ state.wire114;
        state.wire114 = state.wire114 ^ state.wire63;
        state.wire138 = state.wire115 ^ state.wire138;
        state.wire102 = state.wire138 ^ state.wire102;
        state.wire19 = state.wire102 ^ state.wire19;
        state.wire95 = state.wire19 ^ state.wire95;
        // wire30 is folded here, and wire17 immediately clears its lanes.
        state.wire30 = state.wire95 ^ state.wire30;
        state.wire17 = state.wire17 & ~state.wire30;
        state.wire95 = state.wire89 & state.wire138;
        state.wire95 = state.wire114 ^ state.wire95;
        state.wire142 = state.wire95 ^ state.wire142;
        // wire40 is folded here and paired with wire24 and wire32 to build the values that follow.
        state.wire40 = state.wire142 ^ state.wire40;
        state.wire142 = state.wire40 ^ state.wire24;
        state.wire95 = state.wire32 | state.wire40;
        state.wire95 = state.wire142 ^ state.wire95;
        state.wire114 = state.wire40 & ~state.wire24;
        state.wire19 = state.wire114 & ~state.wire32;
        state.wire102 = state.wire114 & ~state.wire32;
        // wire114 is wire40 AND NOT wire24, so ORing with wire24 gives wire24 OR wire40.
        state.wire167 = state.wire24 | state.wire114;
        state.wire175 = state.wire167 & ~state.wire32;
        state.wire136 = state.wire167 & ~state.wire32;
        state.wire136 = state.wire24 ^ state.wire136;
        state.wire60 = state.wire114 ^ state.wire60;
        state.wire183 = state.wire114 & ~state.wire32;
        state.wire183 = state.wire24 ^ state.wire183;
        state.wire97 = state.wire40 | state.wire24;
        state.wire72 = state.wire97 ^ state.wire72;
        state.wire97 = state.wire40 & ~state.wire32;
        state.wire56 = state.wire24 & ~state.wire40;
        state.wire102 = state.wire56 ^ state.wire102;
        // wire56 is wire24 AND NOT wire40, so clearing it from wire24 leaves wire24 AND wire40.
        state.wire127 = state.wire24 & ~state.wire56;
        state.wire175 = state.wire127 ^ state.wire175;
        state.wire81 = state.wire32 | state.wire127;
        state.wire81 = state.wire56 ^ state.wire81;
        state.wire185 = state.wire56 & ~state.wire32;
        state.wire185 = state.wire167 ^ state.wire185;
        state.wire167 = state.wire56 ^ state.wire32;
        state.wire94 = state.wire40 & ~state.wire32;
        // (wire40 AND NOT wire32) XOR wire40 equals wire40 AND wire32.
        state.wire94 = state.wire40 ^ state.wire94;
        state.wire171 = state.wire40 & state.wire24;
        state.wire171 = state.wire171 & ~state.wire32;
        state.wire171 = state.wire127 ^ state.wire171;
        state.wire148 = state.wire138 ^ state.wire148;
        state.wire148 = state.wire89 & state.wire148;
        state.wire168 = state.wire138 ^ state.wire168;
        state.wire148 = state.wire168 ^ state.wire148;
        state.wire148 = state.wire148 | state.wire112;
        state.wire148 = state.wire144 ^ state.wire148;
        // wire12 carries its new value out of the call; this method does not read it back.
        state.wire12 = state.wire148 ^ state.wire12;
        state.wire148 = state.wire134 & state.wire115;
        state.wire148 = state.wire71 ^ state.wire148;
        state.wire71 = state.wire63 & state.wire148;
        state.wire71 = state.wire138 ^ state.wire71;
        state.wire100 = state.wire71 ^ state.wire100;
        state.wire148 = state.wire63 & ~state.wire148;
        state.wire148 = state.wire64 ^ state.wire148;
        state.wire148 = state.wire89 & state.wire148;
        state.wire148 = state.wire44 ^ state.wire148;
        state.wire148 = state.wire112 | state.wire148;
        state.wire148 = state.wire100 ^ state.wire148;
        // wire26 is folded here. The last block combines it with wire4 and the pairings of wire4
        // and wire50 made earlier, none of which has changed since. The second version of wire42
        // and the updated wire124 select the results.
        state.wire26 = state.wire148 ^ state.wire26;
        state.wire148 = state.wire26 & state.wire4;
        // (wire26 AND wire4) XOR wire4 equals wire4 AND NOT wire26. For example, wire26 = 1100 and
        // wire4 = 1010 give 1000, then 0010.
        state.wire148 = state.wire4 ^ state.wire148;
        state.wire148 = state.wire42 & ~state.wire148;
        state.wire100 = state.wire26 & state.wire180;
        state.wire100 = state.wire4 ^ state.wire100;
        state.wire44 = state.wire42 & ~state.wire100;
        state.wire100 = state.wire42 & ~state.wire100;
        state.wire64 = state.wire4 ^ state.wire26;
        state.wire64 = state.wire42 & ~state.wire64;
        state.wire71 = state.wire26 & state.wire139;
        // (wire26 AND wire139) XOR wire139 equals wire139 AND NOT wire26.
        state.wire71 = state.wire139 ^ state.wire71;
        state.wire138 = state.wire42 & ~state.wire26;
        state.wire144 = state.wire26 & state.wire4;
        state.wire144 = state.wire186 ^ state.wire144;
        state.wire144 = state.wire42 & ~state.wire144;
        state.wire168 = state.wire26 & ~state.wire180;
        state.wire168 = state.wire181 ^ state.wire168;
        state.wire138 = state.wire168 ^ state.wire138;
        state.wire148 = state.wire168 ^ state.wire148;
        state.wire148 = state.wire148 & ~state.wire124;
        state.wire168 = state.wire26 & ~state.wire4;
        state.wire168 = state.wire181 ^ state.wire168;
        state.wire168 = state.wire42 & state.wire168;
        state.wire127 = state.wire26 & state.wire181;
        // (wire26 AND wire181) XOR wire181 equals wire181 AND NOT wire26.
        state.wire127 = state.wire181 ^ state.wire127;
        state.wire174 = state.wire26 & ~state.wire181;
        state.wire174 = state.wire50 ^ state.wire174;
        state.wire64 = state.wire174 ^ state.wire64;
        state.wire64 = state.wire64 & ~state.wire124;
        state.wire68 = state.wire26 & ~state.wire68;
        state.wire68 = state.wire68 & ~state.wire42;
        state.wire68 = state.wire124 | state.wire68;
        state.wire68 = state.wire138 ^ state.wire68;
        state.wire138 = state.wire26 & state.wire50;
        state.wire138 = state.wire186 ^ state.wire138;
        state.wire138 = state.wire42 & ~state.wire138;
        state.wire174 = state.wire26 & state.wire4;
        state.wire174 = state.wire42 & ~state.wire174;
        state.wire174 = state.wire71 ^ state.wire174;
        state.wire174 = state.wire174 & ~state.wire124;
        state.wire177 = state.wire26 & ~state.wire181;
        state.wire177 = state.wire4 ^ state.wire177;
        // wire1 still holds the second wire42 AND NOT wire180 from after the second wire42 fold.
        // It absorbs wire177 here, and wire74 folds it in on the final line.
        state.wire1 = state.wire177 ^ state.wire1;
        state.wire74 = state.wire1 ^ state.wire74;
    }
}
