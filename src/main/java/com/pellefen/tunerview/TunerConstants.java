package com.pellefen.tunerview;

import android.preference.ListPreference;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Every field here is static and mutable unless marked final, so one value is shared by the whole
 * process and any class in the package can change it. Any code that reads and writes these from
 * more than one thread must coordinate those accesses itself.
 */
public class TunerConstants {
	/**
	 * Fields without the public modifier are package-private, so only classes in
	 * com.pellefen.tunerview can reach them.
	 */
	static boolean flag1;
	public static String text1;
	public static String text2;
	public static String text3;
	public static String text4;
	public static String text5;
	public static String text6;
	public static int number1;
	public static float gauge1;
	public static float gauge2;
	public static float gauge3;
	public static String text7;
	public static String text8;
	public static String text9;
	public static String text10;
	public static String text11;
	public static String text12;
	public static float gauge4;
	public static float gauge5;
	public static float gauge6;
	public static float gauge7;
	public static String text13;
	public static String text14;
	public static float gauge8;
	public static String text15;
	public static float gauge9;
	public static boolean flag2;
	static boolean flag3;
	public static String text16;
	public static String text17;
	public static String text18;
	public static String text19;
	public static String text20;
	public static String text21;
	public static int number2;
	public static float gauge10;
	public static String text22;
	public static float gauge11;
	public static String text23;
	public static String text24;
	public static String text25;
	public static String text26;
	public static String text27;
	public static String text28;
	public static float gauge12;
	public static float gauge13;
	public static float gauge14;
	public static float gauge15;
	public static String text29;
	public static String text30;
	public static float gauge16;
	public static String text31;
	public static float gauge17;
	public static String text32;
	static boolean flag4;
	public static String text33;
	public static String text34;
	public static String text35;
	public static String text36;
	public static String text37;
	public static String text38;
	public static int number3;
	public static float gauge18;
	public static String text39;
	public static float gauge19;
	public static String text40;
	public static String text41;
	public static String text42;
	public static String text43;
	public static String text44;
	public static String text45;
	public static float gauge20;
	public static float gauge21;
	public static float gauge22;
	public static float gauge23;
	public static String text46;
	public static String text47;
	public static float gauge24;
	public static String text48;
	public static String text49;
	public static float gauge25;
	public static int number4;
	public static String text50;
	public static String text51;
	public static String text52;
	public static String text53;
	public static String text54;
	public static String text55;
	public static int number5;
	public static float gauge26;
	public static String text56;
	public static float gauge27;
	public static String text57;
	public static String text58;
	public static String text59;
	public static String text60;
	public static String text61;
	public static String text62;
	public static float gauge28;
	public static float gauge29;
	public static float gauge30;
	public static float gauge31;
	public static String text63;
	public static String text64;
	public static float gauge32;
	public static String text65;
	public static String text66;
	public static float gauge33;
	public static String text67;
	public static String text68;
	public static String text69;
	public static String text70;
	public static String text71;
	public static String text72;
	public static String text73;
	public static int number6;
	public static float gauge34;
	public static String text74;
	public static float gauge35;
	public static String text75;
	public static String text76;
	public static String text77;
	public static String text78;
	public static String text79;
	public static String text80;
	public static float gauge36;
	public static float gauge37;
	public static float gauge38;
	public static float gauge39;
	public static String text81;
	public static String text82;
	public static float gauge40;
	public static String text83;
	public static String text84;
	public static float gauge41;
	public static String text85;
	public static String text86;
	public static String text87;
	public static String text88;
	public static String text89;
	public static String text90;
	public static int number7;
	public static float gauge42;
	public static String text91;
	public static float gauge43;
	public static String text92;
	public static float gauge44;
	public static String text93;
	public static String text94;
	public static String text95;
	public static String text96;
	public static float gauge45;
	public static float gauge46;
	public static float gauge47;
	public static float gauge48;
	public static String text97;
	public static String text98;
	public static float gauge49;
	public static String text99;
	public static String text100;
	public static float gauge50;
	public static String text101;
	public static String text102;
	public static String text103;
	public static String text104;
	public static String text105;
	public static String text106;
	public static int number8;
	public static float gauge51;
	public static String text107;
	public static float gauge52;
	public static float gauge53;
	public static float gauge54;
	public static String text108;
	public static String text109;
	public static String text110;
	public static String text111;
	public static float gauge55;
	public static float gauge56;
	public static float gauge57;
	public static String text112;
	public static String text113;
	public static String text114;
	public static float gauge58;
	public static String text115;
	public static String text116;
	public static float gauge59;
	public static String text117;
	public static String text118;
	public static String text119;
	public static String text120;
	public static String text121;
	public static String text122;
	public static String text123;
	public static int number9;
	public static float gauge60;
	public static float gauge61;
	public static float gauge62;
	public static float gauge63;
	public static float gauge64;
	public static String text124;
	public static String text125;
	public static String text126;
	public static String text127;
	public static float gauge65;
	public static float gauge66;
	public static float gauge67;
	public static String text128;
	public static String text129;
	public static String text130;
	public static float gauge68;
	public static String text131;
	public static String text132;
	public static float gauge69;
	public static float gauge70;
	public static String text133;
	public static String text134;
	public static String text135;
	public static String text136;
	public static String text137;
	public static String text138;
	public static int number10;
	public static float gauge71;
	public static float gauge72;
	public static float gauge73;
	public static float gauge74;
	public static float gauge75;
	public static String text139;
	public static String text140;
	public static String text141;
	public static String text142;
	public static String text143;
	public static float gauge76;
	public static float gauge77;
	public static String text144;
	public static String text145;
	public static String text146;
	public static float gauge78;
	public static String text147;
	public static String text148;
	public static float gauge79;
	public static boolean flag5;
	public static String text149;
	public static String text150;
	public static String text151;
	public static String text152;
	public static String text153;
	public static String text154;
	public static int number11;
	public static float gauge80;
	public static float gauge81;
	public static float gauge82;
	public static float gauge83;
	public static float gauge84;
	public static String text155;
	public static String text156;
	public static String text157;
	public static String text158;
	public static String text159;
	public static float gauge85;
	public static float gauge86;
	public static String text160;
	public static String text161;
	public static String text162;
	public static float gauge87;
	public static String text163;
	public static String text164;
	public static float gauge88;
	public static String text165;
	public static String text166;
	public static String text167;
	public static String text168;
	public static String text169;
	public static String text170;
	/**
	 * This char array field starts as null. Code that reads it must check for null first, or make
	 * sure it was assigned beforehand.
	 */
	public static char[] chars1;
	public static int number12;
	public static float gauge89;
	public static float gauge90;
	public static float gauge91;
	public static float gauge92;
	public static float gauge93;
	public static String text171;
	public static String text172;
	public static String text173;
	public static String text174;
	public static String text175;
	public static float gauge94;
	public static float gauge95;
	public static String text176;
	public static String text177;
	public static String text178;
	public static float gauge96;
	public static String text179;
	public static String text180;
	public static float gauge97;
	public static String text181;
	public static String text182;
	public static String text183;
	public static String text184;
	public static String text185;
	public static String text186;
	public static char[] chars2;
	public static int number13;
	public static float gauge98;
	public static String text187;
	public static float gauge99;
	public static float gauge100;
	public static float gauge101;
	public static String text188;
	public static String text189;
	public static String text190;
	public static String text191;
	public static String text192;
	public static float gauge102;
	public static float gauge103;
	public static String text193;
	public static String text194;
	public static String text195;
	public static float gauge104;
	public static String text196;
	public static String text197;
	public static float gauge105;
	public static String text198;
	public static String text199;
	public static String text200;
	public static String text201;
	public static String text202;
	public static String text203;
	public static char[] chars3;
	public static int number14;
	public static float gauge106;
	public static String text204;
	public static String text205;
	public static float gauge107;
	public static float gauge108;
	public static String text206;
	public static String text207;
	public static String text208;
	public static float gauge109;
	public static String text209;
	public static String text210;
	public static String text211;
	public static String text212;
	public static String text213;
	public static String text214;
	public static String text215;
	public static String text216;
	public static float gauge110;
	public static String text217;
	public static String text218;
	public static String text219;
	public static String text220;
	public static String text221;
	public static String text222;
	public static char[] chars4;
	public static String text223;
	public static float gauge111;
	public static String text224;
	public static String text225;
	public static float gauge112;
	public static float gauge113;
	public static String text226;
	public static String text227;
	public static String text228;
	public static float gauge114;
	public static String text229;
	public static String text230;
	public static float gauge115;
	public static String text231;
	public static String text232;
	public static String text233;
	public static String text234;
	public static String text235;
	public static float gauge116;
	public static String text236;
	public static String text237;
	public static String text238;
	public static String text239;
	public static String text240;
	public static String text241;
	public static String text242;
	public static float gauge117;
	public static String text243;
	public static String text244;
	public static float gauge118;
	public static float gauge119;
	public static String text245;
	public static String text246;
	public static String text247;
	public static float gauge120;
	public static float gauge121;
	public static String text248;
	public static float gauge122;
	public static String text249;
	public static String text250;
	public static String text251;
	public static String text252;
	public static String text253;
	public static float gauge123;
	public static String text254;
	public static String text255;
	public static String text256;
	public static String text257;
	public static String text258;
	public static String text259;
	public static int number15;
	public static float gauge124;
	public static String text260;
	public static String text261;
	public static float gauge125;
	public static float gauge126;
	public static String text262;
	public static String text263;
	public static String text264;
	public static float gauge127;
	public static float gauge128;
	public static String text265;
	public static String text266;
	public static String text267;
	public static String text268;
	public static String text269;
	public static String text270;
	public static String text271;
	public static String text272;
	public static float gauge129;
	public static String text273;
	public static String text274;
	public static String text275;
	public static String text276;
	public static String text277;
	public static String text278;
	public static float gauge130;
	public static String text279;
	public static String text280;
	public static float gauge131;
	public static float gauge132;
	public static String text281;
	public static String text282;
	public static String text283;
	public static float gauge133;
	public static String text284;
	public static String text285;
	public static String text286;
	public static String text287;
	public static String text288;
	public static String text289;
	public static String text290;
	public static String text291;
	public static String text292;
	public static float gauge134;
	public static String text293;
	public static String text294;
	public static String text295;
	public static String text296;
	public static String text297;
	public static String text298;
	public static String text299;
	public static float gauge135;
	public static String text300;
	public static String text301;
	public static float gauge136;
	public static float gauge137;
	public static float gauge138;
	public static String text302;
	public static String text303;
	public static float gauge139;
	public static String text304;
	public static String text305;
	public static String text306;
	public static String text307;
	public static String text308;
	public static String text309;
	public static String text310;
	public static String text311;
	public static String text312;
	public static float gauge140;
	public static String text313;
	public static String text314;
	public static String text315;
	public static String text316;
	public static String text317;
	public static String text318;
	public static String text319;
	public static float gauge141;
	public static String text320;
	public static String text321;
	public static String text322;
	public static float gauge142;
	public static float gauge143;
	public static String text323;
	public static String text324;
	public static float gauge144;
	public static float gauge145;
	public static String text325;
	public static String text326;
	public static float gauge146;
	public static String text327;
	public static String text328;
	public static String text329;
	public static String text330;
	public static String text331;
	public static float gauge147;
	public static String text332;
	public static String text333;
	public static String text334;
	public static String text335;
	public static String text336;
	public static String text337;
	public static String text338;
	public static String text339;
	public static String text340;
	public static float gauge148;
	public static float gauge149;
	public static float gauge150;
	public static String text341;
	public static String text342;
	public static float gauge151;
	public static float gauge152;
	public static String text343;
	public static String text344;
	public static float gauge153;
	public static String text345;
	public static String text346;
	public static float gauge154;
	public static String text347;
	public static String text348;
	public static float gauge155;
	public static String text349;
	public static String text350;
	public static String text351;
	public static String text352;
	public static String text353;
	/**
	 * Double fields with no initializer start at 0.0. Any division by one of them before it is set
	 * gives Infinity or NaN rather than an exception.
	 */
	public static double scale1;
	public static String text354;
	public static String text355;
	public static String text356;
	public static String text357;
	public static float gauge156;
	public static float gauge157;
	public static float gauge158;
	public static String text358;
	public static String text359;
	public static float gauge159;
	public static String text360;
	public static String text361;
	public static String text362;
	public static String text363;
	public static String text364;
	public static String text365;
	public static float gauge160;
	public static String text366;
	public static String text367;
	public static float gauge161;
	public static float gauge162;
	public static String text368;
	public static String text369;
	public static String text370;
	public static String text371;
	public static String text372;
	public static double scale2;
	public static String text373;
	public static String text374;
	public static String text375;
	public static String text376;
	public static String text377;
	public static float gauge163;
	public static float gauge164;
	public static String text378;
	public static String text379;
	public static float gauge165;
	public static String text380;
	public static String text381;
	public static String text382;
	public static String text383;
	public static String text384;
	public static String text385;
	public static String text386;
	public static String text387;
	public static String text388;
	public static float gauge166;
	public static String text389;
	public static String text390;
	public static String text391;
	public static String text392;
	public static String text393;
	public static String text394;
	public static double scale3;
	public static String text395;
	public static String text396;
	public static String text397;
	public static String text398;
	public static String text399;
	public static float gauge167;
	public static float gauge168;
	public static String text400;
	public static String text401;
	public static float gauge169;
	public static float gauge170;
	public static String text402;
	public static String text403;
	public static String text404;
	public static String text405;
	public static String text406;
	public static String text407;
	public static String text408;
	public static String text409;
	public static float gauge171;
	public static String text410;
	public static String text411;
	public static String text412;
	public static String text413;
	public static String text414;
	public static String text415;
	public static boolean flag6;
	public static String text416;
	public static String text417;
	public static String text418;
	public static String text419;
	public static String text420;
	public static float gauge172;
	public static float gauge173;
	public static String text421;
	public static String text422;
	public static float gauge174;
	public static float gauge175;
	public static String text423;
	public static String text424;
	public static float gauge176;
	public static float gauge177;
	public static String text425;
	public static String text426;
	public static String text427;
	public static String text428;
	public static float gauge178;
	public static String text429;
	public static String text430;
	public static String text431;
	public static String text432;
	public static String text433;
	public static String text434;
	public static String text435;
	public static boolean flag7;
	public static String text436;
	public static String text437;
	public static String text438;
	public static String text439;
	public static String text440;
	public static float gauge179;
	public static float gauge180;
	public static String text441;
	public static String text442;
	public static String text443;
	public static String text444;
	public static String text445;
	public static float gauge181;
	public static float gauge182;
	public static String text446;
	public static float gauge183;
	public static String text447;
	public static String text448;
	public static float gauge184;
	public static String text449;
	public static String text450;
	public static String text451;
	public static String text452;
	public static String text453;
	public static String text454;
	public static String text455;
	public static String text456;
	public static String text457;
	public static String text458;
	public static String text459;
	public static float gauge185;
	public static String text460;
	public static String text461;
	public static float gauge186;
	public static String text462;
	public static String text463;
	public static String text464;
	public static String text465;
	public static String text466;
	public static String text467;
	public static float gauge187;
	public static String text468;
	public static float gauge188;
	public static String text469;
	public static String text470;
	public static float gauge189;
	public static String text471;
	public static boolean flag8;
	public static String text472;
	public static String text473;
	public static String text474;
	public static String text475;
	public static String text476;
	public static String text477;
	public static boolean flag9;
	public static String text478;
	public static String text479;
	public static String text480;
	public static float gauge190;
	public static String text481;
	public static String text482;
	public static float gauge191;
	public static String text483;
	public static String text484;
	public static String text485;
	public static String text486;
	public static String text487;
	public static String text488;
	public static float gauge192;
	public static String text489;
	public static String text490;
	public static String text491;
	public static String text492;
	public static float gauge193;
	public static double scale4;
	public static String text493;
	public static String text494;
	public static String text495;
	public static String text496;
	public static String text497;
	public static String text498;
	public static String text499;
	/**
	 * This array field starts as null and has no fixed length. Indexing it before assignment
	 * throws a NullPointerException.
	 */
	static String[] lines1;
	public static String text500;
	public static String text501;
	public static String text502;
	public static float gauge194;
	public static String text503;
	public static String text504;
	public static float gauge195;
	public static String text505;
	public static float gauge196;
	public static String text506;
	public static String text507;
	public static String text508;
	public static String text509;
	public static String text510;
	public static float gauge197;
	public static String text511;
	public static String text512;
	public static String text513;
	public static String text514;
	public static float gauge198;
	public static double scale5;
	public static String text515;
	public static String text516;
	public static String text517;
	public static String text518;
	public static String text519;
	public static String text520;
	public static String text521;
	static String[] lines2;
	public static String text522;
	public static String text523;
	public static String text524;
	public static float gauge199;
	public static String text525;
	public static String text526;
	public static float gauge200;
	public static String text527;
	public static float gauge201;
	public static String text528;
	public static String text529;
	public static String text530;
	public static String text531;
	public static float gauge202;
	public static float gauge203;
	public static String text532;
	public static String text533;
	public static float gauge204;
	public static String text534;
	public static float gauge205;
	public static double scale6;
	public static boolean flag10;
	public static String text535;
	public static String text536;
	public static String text537;
	public static String text538;
	public static String text539;
	public static String text540;
	public static String[] lines3;
	public static String text541;
	public static String text542;
	public static String text543;
	public static float gauge206;
	public static String text544;
	public static String text545;
	public static float gauge207;
	public static float gauge208;
	public static float gauge209;
	public static String text546;
	public static String text547;
	public static String text548;
	public static String text549;
	public static float gauge210;
	public static float gauge211;
	public static String text550;
	public static float gauge212;
	public static float gauge213;
	public static String text551;
	public static String text552;
	public static double scale7;
	public static boolean flag11;
	public static String text553;
	public static String text554;
	public static String text555;
	public static String text556;
	public static String text557;
	public static String text558;
	public static String text559;
	public static String text560;
	public static String text561;
	public static float gauge214;
	public static String text562;
	public static String text563;
	public static float gauge215;
	public static float gauge216;
	public static float gauge217;
	public static String text564;
	public static String text565;
	public static String text566;
	public static String text567;
	public static String text568;
	public static float gauge218;
	public static String text569;
	public static float gauge219;
	public static float gauge220;
	public static String text570;
	public static String text571;
	public static boolean flag12;
	public static String text572;
	public static String text573;
	public static String text574;
	public static String text575;
	public static String text576;
	public static String text577;
	public static String text578;
	public static String text579;
	public static String text580;
	public static float gauge221;
	public static String text581;
	public static String text582;
	public static float gauge222;
	public static float gauge223;
	public static float gauge224;
	public static String text583;
	public static String text584;
	public static String text585;
	public static String text586;
	public static String text587;
	public static float gauge225;
	public static String text588;
	public static String text589;
	public static float gauge226;
	public static String text590;
	public static String text591;
	public static boolean flag13;
	public static String text592;
	public static String text593;
	public static String text594;
	public static String text595;
	public static String text596;
	public static String text597;
	public static String text598;
	public static String text599;
	public static String text600;
	public static float gauge227;
	public static String text601;
	public static String text602;
	public static float gauge228;
	public static float gauge229;
	public static float gauge230;
	public static String text603;
	public static String text604;
	public static String text605;
	public static String text606;
	public static String text607;
	public static float gauge231;
	public static String text608;
	public static String text609;
	public static float gauge232;
	public static String text610;
	public static String text611;
	public static int number16;
	public static boolean flag14;
	public static float gauge233;
	public static String text612;
	public static String text613;
	public static String text614;
	public static String text615;
	public static String text616;
	public static String text617;
	public static String text618;
	public static String text619;
	public static String text620;
	public static String text621;
	public static String text622;
	public static String text623;
	public static float gauge234;
	public static float gauge235;
	public static float gauge236;
	public static String text624;
	public static String text625;
	public static String text626;
	public static String text627;
	public static float gauge237;
	public static float gauge238;
	public static String text628;
	public static String text629;
	public static float gauge239;
	public static String text630;
	public static String text631;
	public static boolean flag15;
	public static float gauge240;
	public static String text632;
	public static String text633;
	public static String text634;
	public static String text635;
	public static String text636;
	public static String text637;
	public static String text638;
	public static String text639;
	public static String text640;
	public static String text641;
	public static String text642;
	public static String text643;
	public static float gauge241;
	public static float gauge242;
	public static float gauge243;
	public static String text644;
	public static String text645;
	public static String text646;
	public static String text647;
	public static float gauge244;
	public static float gauge245;
	public static String text648;
	public static float gauge246;
	public static float gauge247;
	public static String text649;
	public static String text650;
	public static boolean flag16;
	public static boolean flag17;
	public static float gauge248;
	public static String text651;
	public static String text652;
	public static String text653;
	public static String text654;
	public static String text655;
	public static String text656;
	public static String text657;
	public static String text658;
	public static String text659;
	public static String text660;
	public static String text661;
	public static String text662;
	public static String text663;
	public static float gauge249;
	public static float gauge250;
	public static float gauge251;
	public static String text664;
	public static String text665;
	public static String text666;
	public static String text667;
	public static float gauge252;
	public static String text668;
	public static float gauge253;
	public static float gauge254;
	public static String text669;
	public static String text670;
	public static float gauge255;
	public static String text671;
	public static String text672;
	public static String text673;
	public static String text674;
	public static String text675;
	public static String text676;
	public static int number17;
	public static String text677;
	public static String text678;
	public static String text679;
	public static String text680;
	public static String text681;
	public static String text682;
	public static float gauge256;
	public static float gauge257;
	public static float gauge258;
	public static String text683;
	public static String text684;
	public static String text685;
	public static String text686;
	public static float gauge259;
	public static String text687;
	public static String text688;
	public static float gauge260;
	public static String text689;
	public static String text690;
	/**
	 * This Float array holds boxed values. Its elements can be null, and unboxing a null element
	 * throws a NullPointerException.
	 */
	public static Float[] readings1;
	public static float gauge261;
	public static String text691;
	public static String text692;
	public static String text693;
	public static String text694;
	public static String text695;
	public static String text696;
	public static String text697;
	public static String text698;
	public static String text699;
	public static String text700;
	public static String text701;
	public static String text702;
	public static String text703;
	public static float gauge262;
	public static float gauge263;
	public static float gauge264;
	public static String text704;
	public static String text705;
	public static String text706;
	public static String text707;
	public static float gauge265;
	public static String text708;
	public static String text709;
	public static float gauge266;
	public static String text710;
	public static Float[] readings2;
	public static String text711;
	public static float gauge267;
	public static String text712;
	public static String text713;
	public static String text714;
	public static String text715;
	public static String text716;
	public static String text717;
	public static String text718;
	public static String text719;
	public static String text720;
	public static String text721;
	public static String text722;
	public static String text723;
	public static String text724;
	public static float gauge268;
	public static float gauge269;
	public static float gauge270;
	public static String text725;
	public static String text726;
	public static String text727;
	public static String text728;
	public static String text729;
	public static float gauge271;
	public static String text730;
	public static String text731;
	public static float gauge272;
	public static String text732;
	public static String text733;
	public static float gauge273;
	public static String text734;
	public static String text735;
	public static String text736;
	public static String text737;
	public static String text738;
	public static String text739;
	public static boolean flag18;
	public static String text740;
	public static String text741;
	public static String text742;
	public static String text743;
	public static String text744;
	public static String text745;
	public static String text746;
	public static float gauge274;
	public static String text747;
	public static String text748;
	public static String text749;
	public static String text750;
	public static String text751;
	public static float gauge275;
	public static String text752;
	public static float gauge276;
	public static float gauge277;
	public static String text753;
	static boolean flag19;
	public static float gauge278;
	public static String text754;
	public static String text755;
	public static String text756;
	public static String text757;
	public static String text758;
	public static String text759;
	public static String text760;
	public static String text761;
	public static String text762;
	public static String text763;
	public static String text764;
	public static String text765;
	public static String text766;
	public static String text767;
	public static float gauge279;
	public static String text768;
	public static String text769;
	public static String text770;
	public static String text771;
	public static String text772;
	public static float gauge280;
	public static float gauge281;
	public static float gauge282;
	public static float gauge283;
	public static String text773;
	static boolean flag20;
	public static String text774;
	public static String text775;
	public static String text776;
	public static String text777;
	public static String text778;
	public static String text779;
	public static String text780;
	public static String text781;
	public static float gauge284;
	public static String text782;
	public static String text783;
	public static String text784;
	public static String text785;
	public static String text786;
	public static float gauge285;
	public static String text787;
	public static String text788;
	public static String text789;
	public static String text790;
	public static String text791;
	public static float gauge286;
	public static float gauge287;
	public static String text792;
	public static float gauge288;
	public static String text793;
	static boolean flag21;
	public static String text794;
	public static String text795;
	public static String text796;
	public static String text797;
	public static String text798;
	public static String text799;
	public static String text800;
	public static String text801;
	public static float gauge289;
	public static String text802;
	public static String text803;
	public static String text804;
	public static String text805;
	public static String text806;
	public static float gauge290;
	public static String text807;
	public static String text808;
	public static String text809;
	public static String text810;
	public static float gauge291;
	public static String text811;
	public static float gauge292;
	public static float gauge293;
	public static String text812;
	public static float gauge294;
	public static String text813;
	public static boolean flag22;
	static boolean flag23;
	public static String text814;
	public static String text815;
	public static String text816;
	public static String text817;
	public static String text818;
	public static String text819;
	public static String text820;
	public static String text821;
	public static float gauge295;
	public static String text822;
	public static String text823;
	public static String text824;
	public static String text825;
	public static String text826;
	public static String text827;
	public static String text828;
	public static String text829;
	public static String text830;
	public static String text831;
	public static float gauge296;
	public static String text832;
	public static float gauge297;
	public static float gauge298;
	public static String text833;
	public static float gauge299;
	public static String text834;
	public static String text835;
	static boolean flag24;
	public static String text836;
	public static String text837;
	public static String text838;
	public static String text839;
	public static String text840;
	public static String text841;
	public static String text842;
	public static String text843;
	public static float gauge300;
	public static String text844;
	public static String text845;
	public static String text846;
	public static String text847;
	public static String text848;
	public static String text849;
	public static String text850;
	public static String text851;
	public static String text852;
	public static String text853;
	public static float gauge301;
	public static String text854;
	public static float gauge302;
	public static float gauge303;
	public static float gauge304;
	public static String text855;
	public static String text856;
	public static String text857;
	static boolean flag25;
	public static String text858;
	public static String text859;
	public static String text860;
	public static String text861;
	public static String text862;
	public static String text863;
	public static String text864;
	public static String text865;
	public static float gauge305;
	public static String text866;
	public static String text867;
	public static String text868;
	public static String text869;
	public static String text870;
	public static String text871;
	public static String text872;
	public static String text873;
	public static String text874;
	public static String text875;
	public static float gauge306;
	public static String text876;
	public static String text877;
	public static float gauge307;
	public static float gauge308;
	public static String text878;
	public static String text879;
	public static boolean flag26;
	static boolean flag27;
	public static String text880;
	public static String text881;
	public static String text882;
	public static String text883;
	public static String text884;
	public static String text885;
	public static String text886;
	public static float gauge309;
	public static float gauge310;
	public static String text887;
	public static String text888;
	public static String text889;
	public static String text890;
	public static String text891;
	public static String text892;
	public static String text893;
	public static String text894;
	public static float gauge311;
	public static float gauge312;
	public static String text895;
	public static String text896;
	public static float gauge313;
	public static String text897;
	public static String text898;
	public static String text899;
	public static int number18;
	public static String text900;
	static boolean flag28;
	public static String text901;
	public static String text902;
	public static String text903;
	public static String text904;
	public static String text905;
	public static String text906;
	public static String text907;
	public static float gauge314;
	public static float gauge315;
	public static String text908;
	public static String text909;
	public static String text910;
	public static String text911;
	public static String text912;
	public static String text913;
	public static String text914;
	public static String text915;
	public static float gauge316;
	public static float gauge317;
	public static String text916;
	public static String text917;
	public static float gauge318;
	public static String text918;
	public static String text919;
	public static float gauge319;
	public static int number19;
	static boolean flag29;
	public static String text920;
	public static String text921;
	public static String text922;
	public static String text923;
	public static String text924;
	public static String text925;
	public static String text926;
	public static float gauge320;
	public static float gauge321;
	public static String text927;
	public static String text928;
	public static String text929;
	public static String text930;
	public static String text931;
	public static String text932;
	public static float gauge322;
	public static float gauge323;
	public static float gauge324;
	public static float gauge325;
	public static String text933;
	public static String text934;
	public static float gauge326;
	public static String text935;
	public static String text936;
	public static float gauge327;
	static boolean flag30;
	public static String text937;
	public static String text938;
	public static String text939;
	public static String text940;
	public static String text941;
	public static String text942;
	public static String text943;
	public static float gauge328;
	public static float gauge329;
	public static String text944;
	public static String text945;
	public static String text946;
	public static String text947;
	public static String text948;
	public static String text949;
	public static float gauge330;
	public static float gauge331;
	public static float gauge332;
	public static float gauge333;
	public static String text950;
	public static float gauge334;
	public static float gauge335;
	public static String text951;
	public static float gauge336;
	static boolean flag31;
	public static String text952;
	public static String text953;
	public static String text954;
	public static String text955;
	public static String text956;
	public static String text957;
	public static String text958;
	public static float gauge337;
	public static float gauge338;
	public static String text959;
	public static String text960;
	public static String text961;
	public static String text962;
	public static String text963;
	public static String text964;
	public static float gauge339;
	public static float gauge340;
	public static float gauge341;
	public static float gauge342;
	public static String text965;
	public static float gauge343;
	public static float gauge344;
	public static String text966;
	public static float gauge345;
	public static int number20;
	static boolean flag32;
	public static String text967;
	public static String text968;
	public static String text969;
	public static String text970;
	public static String text971;
	public static String text972;
	public static int number21;
	public static float gauge346;
	public static float gauge347;
	public static float gauge348;
	public static String text973;
	public static String text974;
	public static String text975;
	public static String text976;
	public static String text977;
	public static String text978;
	public static float gauge349;
	public static float gauge350;
	public static float gauge351;
	public static float gauge352;
	public static String text979;
	public static float gauge353;
	public static String text980;
	public static float gauge354;
	public static boolean flag33;
	/**
	 * Both lists are created once, when the class loads, and are never replaced here. Callers
	 * share one instance, so adding to a list without clearing it first keeps the entries from
	 * earlier passes, including duplicates.
	 */
	static List<String> entriesA = new ArrayList<String>();
	public static List<String> entriesB = new ArrayList<String>();
	/**
	 * Each slot row is a final reference to a three-element array, but the elements themselves can
	 * still be reassigned. Index 0 starts as the string "0", and indexes 1 and 2 start as null, so
	 * readers of those two positions must handle null.
	 */
	public static final String[] slotRow1 = { "0", null, null };
	public static final String[] slotRow2 = { "0", null, null };
	public static final String[] slotRow3 = { "0", null, null };
	public static final String[] slotRow4 = { "0", null, null };
	public static final String[] slotRow5 = { "0", null, null };
	public static final String[] slotRow6 = { "0", null, null };
	public static final String[] slotRow7 = { "0", null, null };
	public static final String[] slotRow8 = { "0", null, null };
	public static final String[] slotRow9 = { "0", null, null };
	public static final String[] slotRow10 = { "0", null, null };
	public static final String[] slotRow11 = { "0", null, null };
	public static final String[] slotRow12 = { "0", null, null };
	public static final String[] slotRow13 = { "0", null, null };
	public static final String[] slotRow14 = { "0", null, null };
	public static final String[] slotRow15 = { "0", null, null };
	public static final String[] slotRow16 = { "0", null, null };
	public static final String[] slotRow17 = { "0", null, null };
	public static final String[] slotRow18 = { "0", null, null };
	public static final String[] slotRow19 = { "0", null, null };
	public static final String[] slotRow20 = { "0", null, null };
	public static final String[] slotRow21 = { "0", null, null };
	public static final String[] slotRow22 = { "0", null, null };
	public static final String[] slotRow23 = { "0", null, null };
	public static final String[] slotRow24 = { "0", null, null };
	public static final String[] slotRow25 = { "0", null, null };
	public static final String[] slotRow26 = { "0", null, null };
	public static final String[] slotRow27 = { "0", null, null };
	public static final String[] slotRow28 = { "0", null, null };
	public static final String[] slotRow29 = { "0", null, null };
	public static final String[] slotRow30 = { "0", null, null };
	public static final String[] slotRow31 = { "0", null, null };
	public static final String[] slotRow32 = { "0", null, null };
	public static final String[] slotRow33 = { "0", null, null };
	public static final String[] slotRow34 = { "0", null, null };
	public static final String[] slotRow35 = { "0", null, null };
	public static final String[] slotRow36 = { "0", null, null };
	public static final String[] slotRow37 = { "0", null, null };
	public static final String[] slotRow38 = { "0", null, null };
	public static final String[] slotRow39 = { "0", null, null };
	public static final String[] slotRow40 = { "0", null, null };
	public static final String[] slotRow41 = { "0", null, null };
	public static final String[] slotRow42 = { "0", null, null };
	public static final String[] slotRow43 = { "0", null, null };
	public static final String[] slotRow44 = { "0", null, null };
	public static final String[] slotRow45 = { "0", null, null };
	public static final String[] slotRow46 = { "0", null, null };
	public static final String[] slotRow47 = { "0", null, null };
	public static final String[] slotRow48 = { "0", null, null };
	public static final String[] slotRow49 = { "0", null, null };
	public static final String[] slotRow50 = { "0", null, null };
	public static final String[] slotRow51 = { "0", null, null };
	public static final String[] slotRow52 = { "0", null, null };
	public static final String[] slotRow53 = { "0", null, null };
	public static final String[] slotRow54 = { "0", null, null };
	public static final String[] slotRow55 = { "0", null, null };
	public static final String[] slotRow56 = { "0", null, null };
	public static final String[] slotRow57 = { "0", null, null };
	public static final String[] slotRow58 = { "0", null, null };
	public static final String[] slotRow59 = { "0", null, null };
	public static final String[] slotRow60 = { "0", null, null };
	public static final String[] slotRow61 = { "0", null, null };
	public static final String[] slotRow62 = { "0", null, null };
	public static final String[] slotRow63 = { "0", null, null };
	public static final String[] slotRow64 = { "0", null, null };
	public static final String[] slotRow65 = { "0", null, null };
	public static final String[] slotRow66 = { "0", null, null };
	/**
	 * The boolean arrays start with every element false. Six of them have length 8 and this
	 * group's last one has length 16, so valid indexes are 0 to 7 or 0 to 15.
	 */
	public static boolean[] toggles1 = new boolean[8];
	public static boolean[] toggles2 = new boolean[8];
	public static boolean[] toggles3 = new boolean[8];
	public static boolean[] toggles4 = new boolean[8];
	public static boolean[] toggles5 = new boolean[8];
	public static boolean[] toggles6 = new boolean[8];
	public static boolean[] toggles7 = new boolean[16];
	public static final String[] slotRow67 = { "0", null, null };
	public static final String[] slotRow68 = { "0", null, null };
	public static final String[] slotRow69 = { "0", null, null };
	public static final String[] slotRow70 = { "0", null, null };
	public static final String[] slotRow71 = { "0", null, null };
	public static final String[] slotRow72 = { "0", null, null };
	public static final String[] slotRow73 = { "0", null, null };
	public static final String[] slotRow74 = { "0", null, null };
	public static final String[] slotRow75 = { "0", null, null };
	public static final String[] slotRow76 = { "0", null, null };
	public static final String[] slotRow77 = { "0", null, null };
	public static final String[] slotRow78 = { "0", null, null };
	public static final String[] slotRow79 = { "0", null, null };
	public static final String[] slotRow80 = { "0", null, null };
	public static final String[] slotRow81 = { "0", null, null };
	public static final String[] slotRow82 = { "0", null, null };
	public static final String[] slotRow83 = { "0", null, null };
	public static final String[] slotRow84 = { "0", null, null };
	public static final String[] slotRow85 = { "0", null, null };
	public static final String[] slotRow86 = { "0", null, null };
	public static final String[] slotRow87 = { "0", null, null };
	public static final String[] slotRow88 = { "0", null, null };
	public static final String[] slotRow89 = { "0", null, null };
	public static final String[] slotRow90 = { "0", null, null };
	public static final String[] slotRow91 = { "0", null, null };
	public static final String[] slotRow92 = { "0", null, null };
	public static final String[] slotRow93 = { "0", null, null };
	public static final String[] slotRow94 = { "0", null, null };
	public static final String[] slotRow95 = { "0", null, null };
	public static final String[] slotRow96 = { "0", null, null };
	public static final String[] slotRow97 = { "0", null, null };
	public static final String[] slotRow98 = { "0", null, null };
	public static final String[] slotRow99 = { "0", null, null };
	public static final String[] slotRow100 = { "0", null, null };
	public static final String[] slotRow101 = { "0", null, null };
	public static final String[] slotRow102 = { "0", null, null };
	public static final String[] slotRow103 = { "0", null, null };
	public static final String[] slotRow104 = { "0", null, null };
	public static final String[] slotRow105 = { "0", null, null };
	public static final String[] slotRow106 = { "0", null, null };
	public static final String[] slotRow107 = { "0", null, null };
	public static final String[] slotRow108 = { "0", null, null };
	public static final String[] slotRow109 = { "0", null, null };
	public static final String[] slotRow110 = { "0", null, null };
	public static final String[] slotRow111 = { "0", null, null };
	public static final String[] slotRow112 = { "0", null, null };
	public static final String[] slotRow113 = { "0", null, null };
	public static final String[] slotRow114 = { "0", null, null };
	public static final String[] slotRow115 = { "0", null, null };
	public static final String[] slotRow116 = { "0", null, null };
	public static final String[] slotRow117 = { "0", null, null };
	public static final String[] slotRow118 = { "0", null, null };
	public static final String[] slotRow119 = { "0", null, null };
	public static final String[] slotRow120 = { "0", null, null };
	public static final String[] slotRow121 = { "0", null, null };
	public static final String[] slotRow122 = { "0", null, null };
	public static final String[] slotRow123 = { "0", null, null };
	public static final String[] slotRow124 = { "0", null, null };
	public static final String[] slotRow125 = { "0", null, null };
	public static final String[] slotRow126 = { "0", null, null };
	public static final String[] slotRow127 = { "0", null, null };
	public static final String[] slotRow128 = { "0", null, null };
	public static final String[] slotRow129 = { "0", null, null };
	public static final String[] slotRow130 = { "0", null, null };
	public static final String[] slotRow131 = { "0", null, null };
	public static final String[] slotRow132 = { "0", null, null };
	public static final String[] slotRow133 = { "0", null, null };
	public static final String[] slotRow134 = { "0", null, null };
	public static final String[] slotRow135 = { "0", null, null };
	public static final String[] slotRow136 = { "0", null, null };
	public static final String[] slotRow137 = { "0", null, null };
	public static final String[] slotRow138 = { "0", null, null };
	public static final String[] slotRow139 = { "0", null, null };
	public static final String[] slotRow140 = { "0", null, null };
	public static final String[] slotRow141 = { "0", null, null };
	public static final String[] slotRow142 = { "0", null, null };
	public static final String[] slotRow143 = { "0", null, null };
	public static final String[] slotRow144 = { "0", null, null };
	public static final String[] slotRow145 = { "0", null, null };
	public static boolean enabledOne = false;
	public static boolean enabledTwo = false;
	/**
	 * These slots follow the same three-element layout as the slot rows: "0" first, then two
	 * nulls.
	 */
	public static final String[] slotsA = { "0", null, null };
	public static final String[] slotsB = { "0", null, null };
	public static final String[] slotsC = { "0", null, null };
	public static double scaleA = 0.0D;
	public static double scaleB = 0.0D;
	public static double scaleC = 0.0D;
	public static double scaleD = 0.0D;
	public static double scaleE = 0.0D;
	public static final String[] slotsD = { "0", null, null };
	/**
	 * This array holds 50 boxed zeros. Compare its elements with equals or intValue rather than
	 * ==, because boxing only reuses cached Integer objects for small values.
	 */
	public static final Integer[] idsA = { Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0) };
	public static final Integer[] idsB = { Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0) };
	public static final Integer[] idsC = { Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0) };
	public static final Integer[] idsD = { Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0),
			Integer.valueOf(0) };
	public static boolean enabledThree = false;
	public static boolean enabledFour = false;
	/**
	 * These three arrays are not final, so the references can be swapped for arrays of another
	 * length. Code that relies on a length of 6 must allow for that.
	 */
	public static float[] samplesA = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
	public static float[] samplesB = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
	public static float[] samplesC = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F };
	/**
	 * Each final array from here down to samplesO keeps its length of 6, because the reference
	 * cannot change, but any element can still be written.
	 */
	public static final float[] samplesD = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesE = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesF = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesG = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesH = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesI = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesJ = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesK = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesL = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesM = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesN = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	public static final float[] samplesO = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F };
	/**
	 * These last three arrays have 7 elements, one more than the earlier ones, so loops shared
	 * with the 6-element arrays must use each array's own length.
	 */
	public static final float[] samplesP = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F, 0.0F };
	public static final float[] samplesQ = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F, 0.0F };
	public static final float[] samplesR = { 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
			0.0F, 0.0F };
	/**
	 * This text is a plain mutable static field, so whatever assigns it last decides what every
	 * later reader shows.
	 */
	public static String connectPrompt = "Make Sure You're Connected And Choose A Tune To Flash";
	public static int count4 = 0;
	/**
	 * Each tune label starts with a leading space, which becomes part of any text built from it.
	 */
	public static String tuneLabel1 = " Tune 1";
	public static String tuneLabel2 = " Tune 2";
	public static String tuneLabel3 = " Tune 3";
	public static String tuneLabel4 = " Tune 4";
	public static String tuneLabel5 = " Tune 5";
	public static String tuneLabel6 = " Tune 6";
	public static String tuneLabel7 = " Tune 7";
	public static boolean enabledFive = true;
	public static boolean[] togglesA = new boolean[8];
	public static boolean[] togglesB = new boolean[8];
	public static boolean enabledSix = true;
	public static double scaleF = 0.0D;
	public static double scaleG = 0.0D;
	public static boolean enabledSeven = false;
	public static int countA = 0;
	public static int countB = 0;
	public static int countC = 0;
	public static double scaleH = 0.0D;
	public static int countD = 0;
	/**
	 * These ranges are stored as strings, not numbers. Comparing them numerically needs a parse
	 * such as Double.parseDouble, which throws NumberFormatException on text that is not a number.
	 */
	public static String rangeA = "59.999";

	public static String rangeB = "59.999";

	public static String rangeC = "59.999";
	public static float gaugeA = 0.0F;
	public static float gaugeB = 0.0F;
	public static double scaleI = 0.0D;
	public static String textA = "0";
	public static int countE = 0;
	public static int countF = 0;
	public static boolean enabledEight = false;
	public static boolean enabledNine = true;

	/**
	 * These four floats start at 1, 3, -30 and 15. Unlike the uninitialized floats above, they do
	 * not default to 0.
	 */
	public static float gaugeC = 1.0F;
	public static float gaugeD = 3.0F;

	/**
	 * This is the only negative starting value among these float defaults.
	 */
	public static float gaugeE = -30.0F;

	public static float gaugeF = 15.0F;

	// Descending lookup table of 256 values
	public static final double[] curveTable = { 140.961, 138.694, 136.479, 134.314, 132.198, 130.129, 128.108, 126.132, 124.2, 122.312,
			120.467, 118.663, 116.9, 115.176, 113.491, 111.843, 110.232, 108.657, 107.117, 105.611, 104.139,
			102.699, 101.29, 99.9123, 98.5646, 97.2463, 95.9564, 94.6944, 93.4595, 92.251, 91.0682, 89.9104,
			88.7771, 87.6674, 86.5809, 85.5169, 84.4749, 83.4541, 82.454, 81.4742, 80.5139, 79.5728, 78.6502,
			77.7457, 76.8587, 75.9887, 75.1354, 74.2982, 73.4766, 72.6702, 71.8787, 71.1014, 70.3382, 69.5884,
			68.8518, 68.1279, 67.4164, 66.717, 66.0292, 65.3527, 64.6871, 64.0322, 63.3876, 62.753, 62.1281,
			61.5126, 60.9062, 60.3086, 59.7195, 59.1388, 58.566, 58.001, 57.4435, 56.8932, 56.35, 55.8136, 55.2838,
			54.7603, 54.243, 53.7316, 53.226, 52.7259, 52.2312, 51.7417, 51.2571, 50.7774, 50.3024, 49.8318,
			49.3656, 48.9035, 48.4455, 47.9913, 47.5409, 47.094, 46.6507, 46.2106, 45.7738, 45.34, 44.9092, 44.4812,
			44.0559, 43.6333, 43.2131, 42.7953, 42.3799, 41.9666, 41.5554, 41.1461, 40.7388, 40.3333, 39.9295,
			39.5274, 39.1268, 38.7276, 38.3299, 37.9335, 37.5382, 37.1442, 36.7512, 36.3592, 35.9682, 35.578,
			35.1886, 34.8, 34.412, 34.0247, 33.6378, 33.2515, 32.8655, 32.4799, 32.0946, 31.7096, 31.3247, 30.9399,
			30.5552, 30.1706, 29.7858, 29.401, 29.016, 28.6308, 28.2454, 27.8596, 27.4735, 27.087, 26.7, 26.3124,
			25.9244, 25.5357, 25.1463, 24.7562, 24.3654, 23.9737, 23.5812, 23.1878, 22.7934, 22.398, 22.0016,
			21.6041, 21.2054, 20.8056, 20.4045, 20.0022, 19.5985, 19.1934, 18.787, 18.3791, 17.9697, 17.5587,
			17.1462, 16.732, 16.3162, 15.8986, 15.4793, 15.0582, 14.6353, 14.2105, 13.7838, 13.3552, 12.9246,
			12.4919, 12.0572, 11.6205, 11.1816, 10.7405, 10.2973, 9.85183, 9.40413, 8.95416, 8.5019, 8.04731,
			7.59037, 7.13106, 6.66936, 6.20526, 5.73872, 5.26973, 4.79829, 4.32437, 3.84797, 3.36908, 2.88769,
			2.40381, 1.91741, 1.42851, 0.93711, 0.443211, -0.0531673, -0.552034, -1.05337, -1.55713, -2.06334,
			-2.57195, -3.08295, -3.5963, -4.11196, -4.62992, -5.15012, -5.67251, -6.19708, -6.72373, -7.25245,
			-7.78316, -8.31578, -8.85028, -9.38656, -9.92454, -10.4642, -11.0053, -11.5479, -12.0919, -12.6371,
			-13.1835, -13.7308, -14.2791, -14.8282, -15.3779, -15.9282, -16.4788, -17.0296, -17.5805, -18.1313,
			-18.6818, -19.2319, -19.7814, -20.33, -20.8776, -21.4239, -21.9688, -22.5121, -23.0534, -23.5926,
			-24.1294, -24.6635, -25.1947, -25.7227, -26.2472 };

	/**
	 * The preference and adapter references start as null. Until they are assigned, any call
	 * through them throws a NullPointerException. Because they are static, keeping them after the
	 * screen that owns them is gone also keeps that screen's objects in memory.
	 */
	static ListPreference prefListA;
	static ListPreference prefListB;
	public static ArrayAdapter<String> adapterA;
	public static ArrayAdapter<String> adapterB;
	public static ArrayAdapter<String> adapterC;
}
