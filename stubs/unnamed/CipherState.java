/*
 * Stand-in for the state object of the leftover bitsliced circuits (BitsliceRound, BitslicedRound):
 * ad-SDK obfuscation code that nothing in the app reaches. It holds only the words those circuits
 * read and write, one bit lane per bit of each long.
 */
package unnamed;

final class CipherState {
    // BitsliceRound
    long wire0, wire1, wire2, wire3, wire4, wire6, wire7, wire8, wire9, wire10, wire11, wire12;
    long wire13, wire14, wire15, wire16, wire17, wire18, wire19, wire21, wire22, wire23, wire24, wire25;
    long wire26, wire27, wire29, wire30, wire31, wire32, wire33, wire34, wire35, wire36, wire37, wire38;
    long wire39, wire40, wire41, wire42, wire43, wire44, wire45, wire46, wire47, wire48, wire50, wire51;
    long wire52, wire53, wire54, wire55, wire56, wire57, wire58, wire59, wire60, wire61, wire62, wire63;
    long wire64, wire65, wire66, wire67, wire68, wire69, wire70, wire71, wire72, wire73, wire74, wire75;
    long wire76, wire77, wire78, wire79, wire80, wire81, wire82, wire83, wire85, wire86, wire87, wire88;
    long wire89, wire90, wire91, wire92, wire93, wire94, wire95, wire96, wire97, wire98, wire99, wire100;
    long wire101, wire102, wire103, wire104, wire105, wire106, wire107, wire108, wire109, wire110, wire111, wire112;
    long wire113, wire114, wire115, wire116, wire117, wire118, wire119, wire120, wire121, wire122, wire124, wire125;
    long wire126, wire127, wire128, wire129, wire130, wire131, wire132, wire133, wire134, wire136, wire137, wire138;
    long wire139, wire140, wire141, wire142, wire143, wire144, wire145, wire146, wire147, wire148, wire149, wire150;
    long wire151, wire152, wire153, wire154, wire155, wire156, wire157, wire158, wire159, wire160, wire161, wire162;
    long wire163, wire164, wire165, wire166, wire167, wire168, wire169, wire170, wire171, wire172, wire173, wire174;
    long wire175, wire176, wire177, wire178, wire179, wire180, wire181, wire182, wire183, wire184, wire185, wire186;
    long wire187, wire188;
    // BitslicedRound
    long slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice7, slice8, slice9, slice10, slice11;
    long slice13, slice14, slice15, slice16, slice17, slice18, slice19, slice20, slice21, slice22, slice23, slice24;
    long slice25, slice26, slice27, slice28, slice29, slice31, slice32, slice33, slice34, slice35, slice36, slice37;
    long slice38, slice39, slice40, slice41, slice42, slice44, slice45, slice47, slice48, slice49, slice50, slice52;
    long slice53, slice54, slice56, slice57, slice58, slice59, slice60, slice61, slice62, slice63, slice64, slice65;
    long slice66, slice67, slice68, slice69, slice70, slice71, slice72, slice73, slice74, slice75, slice76, slice77;
    long slice78, slice79, slice80, slice81, slice82, slice84, slice85, slice86, slice87, slice88, slice89, slice91;
    long slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99, slice100, slice101, slice102, slice103;
    long slice104, slice105, slice106, slice107, slice108, slice110, slice111, slice112, slice113, slice114, slice115, slice116;
    long slice117, slice118, slice119, slice120, slice121, slice122, slice123, slice124, slice125, slice126, slice127, slice128;
    long slice129, slice130, slice131, slice132, slice133, slice134, slice135, slice136, slice137, slice138, slice139, slice140;
    long slice141, slice142, slice143, slice144, slice145, slice146, slice147, slice149, slice150, slice151, slice152, slice153;
    long slice154, slice155, slice157, slice158, slice159, slice160, slice161, slice162, slice163, slice164;
}
