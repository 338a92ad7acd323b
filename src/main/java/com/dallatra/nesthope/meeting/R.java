package com.dallatra.nesthope.meeting;

public final class R {
  private R() {
  }

  public static final class anim {
    public static int alpha_anim=2130771980;

    public static int anim_bottom_in=2130771981;

    public static int anim_bottom_out=2130771982;

    public static int anim_no=2130771983;

    public static int loading_anim=2130772032;

    public static int scale_in=2130772044;

    public static int scale_out=2130772045;

    public static int translate_dialog_in=2130772050;

    public static int translate_dialog_out=2130772051;

    public static int zoom_in=2130772056;

    public static int zoom_out=2130772057;

    private anim() {
    }
  }

  public static final class attr {
    public static int backColor=2130968693;

    public static int backWidth=2130968694;

    public static int clearButtonDrawable=2130968854;

    public static int clearButtonMode=2130968855;

    public static int enabled=2130969056;

    public static int fullscreenBackgroundColor=2130969156;

    public static int fullscreenTextColor=2130969157;

    public static int icon_direction=2130969194;

    public static int icon_height=2130969195;

    public static int icon_src_normal=2130969196;

    public static int icon_tint=2130969199;

    public static int icon_width=2130969200;

    public static int image=2130969204;

    public static int loadingCircleRadius=2130969408;

    public static int loadingTextColor=2130969409;

    public static int loadingTextSize=2130969410;

    public static int max_height=2130969456;

    public static int progColor=2130969632;

    public static int progFirstColor=2130969633;

    public static int progStartColor=2130969634;

    public static int progWidth=2130969635;

    public static int progress=2130969636;

    public static int proportion=2130969643;

    public static int ratio=2130969668;

    public static int text=2130969911;

    public static int textColor=2130969940;

    private attr() {
    }
  }

  public static final class color {
    public static int app_color1=2131100202;

    public static int bg1=2131100230;

    public static int bg2=2131100231;

    public static int bg3=2131100232;

    public static int bg4=2131100233;

    public static int bg_app_color1=2131100234;

    public static int black=2131100235;

    public static int black_overlay=2131100236;

    public static int blue=2131100238;

    public static int blue2=2131100239;

    public static int border=2131100240;

    public static int border2=2131100241;

    public static int border3=2131100242;

    public static int color_item1=2131100269;

    public static int color_item10=2131100270;

    public static int color_item2=2131100271;

    public static int color_item3=2131100272;

    public static int color_item4=2131100273;

    public static int color_item5=2131100274;

    public static int color_item6=2131100275;

    public static int color_item7=2131100276;

    public static int color_item8=2131100277;

    public static int color_item9=2131100278;

    public static int disabled=2131100363;

    public static int divider=2131100364;

    public static int divider2=2131100365;

    public static int divider3=2131100366;

    public static int divider4=2131100367;

    public static int green=2131100399;

    public static int green2=2131100400;

    public static int grey=2131100402;

    public static int light_blue_600=2131100406;

    public static int light_blue_900=2131100407;

    public static int light_blue_A200=2131100408;

    public static int light_blue_A400=2131100409;

    public static int main_blue=2131100410;

    public static int nav=2131100498;

    public static int pickerview_bg_topbar=2131100508;

    public static int plan_script_running=2131100515;

    public static int purple_200=2131100526;

    public static int purple_500=2131100527;

    public static int purple_700=2131100528;

    public static int red=2131100530;

    public static int screen_op=2131100538;

    public static int screen_op_red=2131100539;

    public static int screen_op_white=2131100540;

    public static int teal_200=2131100560;

    public static int teal_700=2131100561;

    public static int text=2131100564;

    public static int text10=2131100565;

    public static int text11=2131100566;

    public static int text12=2131100567;

    public static int text13=2131100568;

    public static int text2=2131100569;

    public static int text4=2131100570;

    public static int text6=2131100571;

    public static int text7=2131100572;

    public static int text8=2131100573;

    public static int text9=2131100574;

    public static int text_unable=2131100575;

    public static int transparent=2131100578;

    public static int view=2131100594;

    public static int white=2131100597;

    private color() {
    }
  }

  public static final class dimen {
    public static int base_dpi=2131165309;

    public static int fab_margin=2131165393;

    public static int label_text_size=2131165413;

    public static int qb_px_0=2131165689;

    public static int qb_px_1=2131165690;

    public static int qb_px_10=2131165691;

    public static int qb_px_100=2131165692;

    public static int qb_px_101=2131165693;

    public static int qb_px_102=2131165694;

    public static int qb_px_103=2131165695;

    public static int qb_px_104=2131165696;

    public static int qb_px_105=2131165697;

    public static int qb_px_106=2131165698;

    public static int qb_px_107=2131165699;

    public static int qb_px_108=2131165700;

    public static int qb_px_109=2131165701;

    public static int qb_px_11=2131165702;

    public static int qb_px_110=2131165703;

    public static int qb_px_111=2131165704;

    public static int qb_px_112=2131165705;

    public static int qb_px_113=2131165706;

    public static int qb_px_114=2131165707;

    public static int qb_px_115=2131165708;

    public static int qb_px_116=2131165709;

    public static int qb_px_117=2131165710;

    public static int qb_px_118=2131165711;

    public static int qb_px_119=2131165712;

    public static int qb_px_12=2131165713;

    public static int qb_px_120=2131165714;

    public static int qb_px_121=2131165715;

    public static int qb_px_122=2131165716;

    public static int qb_px_123=2131165717;

    public static int qb_px_124=2131165718;

    public static int qb_px_125=2131165719;

    public static int qb_px_126=2131165720;

    public static int qb_px_127=2131165721;

    public static int qb_px_128=2131165722;

    public static int qb_px_129=2131165723;

    public static int qb_px_13=2131165724;

    public static int qb_px_130=2131165725;

    public static int qb_px_131=2131165726;

    public static int qb_px_132=2131165727;

    public static int qb_px_133=2131165728;

    public static int qb_px_134=2131165729;

    public static int qb_px_135=2131165730;

    public static int qb_px_136=2131165731;

    public static int qb_px_137=2131165732;

    public static int qb_px_138=2131165733;

    public static int qb_px_139=2131165734;

    public static int qb_px_14=2131165735;

    public static int qb_px_140=2131165736;

    public static int qb_px_141=2131165737;

    public static int qb_px_142=2131165738;

    public static int qb_px_143=2131165739;

    public static int qb_px_144=2131165740;

    public static int qb_px_145=2131165741;

    public static int qb_px_146=2131165742;

    public static int qb_px_147=2131165743;

    public static int qb_px_148=2131165744;

    public static int qb_px_149=2131165745;

    public static int qb_px_15=2131165746;

    public static int qb_px_150=2131165747;

    public static int qb_px_151=2131165748;

    public static int qb_px_152=2131165749;

    public static int qb_px_153=2131165750;

    public static int qb_px_154=2131165751;

    public static int qb_px_155=2131165752;

    public static int qb_px_156=2131165753;

    public static int qb_px_157=2131165754;

    public static int qb_px_158=2131165755;

    public static int qb_px_159=2131165756;

    public static int qb_px_16=2131165757;

    public static int qb_px_160=2131165758;

    public static int qb_px_161=2131165759;

    public static int qb_px_162=2131165760;

    public static int qb_px_163=2131165761;

    public static int qb_px_164=2131165762;

    public static int qb_px_165=2131165763;

    public static int qb_px_166=2131165764;

    public static int qb_px_167=2131165765;

    public static int qb_px_168=2131165766;

    public static int qb_px_169=2131165767;

    public static int qb_px_17=2131165768;

    public static int qb_px_170=2131165769;

    public static int qb_px_171=2131165770;

    public static int qb_px_172=2131165771;

    public static int qb_px_173=2131165772;

    public static int qb_px_174=2131165773;

    public static int qb_px_175=2131165774;

    public static int qb_px_176=2131165775;

    public static int qb_px_177=2131165776;

    public static int qb_px_178=2131165777;

    public static int qb_px_179=2131165778;

    public static int qb_px_18=2131165779;

    public static int qb_px_180=2131165780;

    public static int qb_px_181=2131165781;

    public static int qb_px_182=2131165782;

    public static int qb_px_183=2131165783;

    public static int qb_px_184=2131165784;

    public static int qb_px_185=2131165785;

    public static int qb_px_186=2131165786;

    public static int qb_px_187=2131165787;

    public static int qb_px_188=2131165788;

    public static int qb_px_189=2131165789;

    public static int qb_px_19=2131165790;

    public static int qb_px_190=2131165791;

    public static int qb_px_191=2131165792;

    public static int qb_px_192=2131165793;

    public static int qb_px_193=2131165794;

    public static int qb_px_194=2131165795;

    public static int qb_px_195=2131165796;

    public static int qb_px_196=2131165797;

    public static int qb_px_197=2131165798;

    public static int qb_px_198=2131165799;

    public static int qb_px_199=2131165800;

    public static int qb_px_2=2131165801;

    public static int qb_px_20=2131165802;

    public static int qb_px_200=2131165803;

    public static int qb_px_201=2131165804;

    public static int qb_px_202=2131165805;

    public static int qb_px_203=2131165806;

    public static int qb_px_204=2131165807;

    public static int qb_px_205=2131165808;

    public static int qb_px_206=2131165809;

    public static int qb_px_207=2131165810;

    public static int qb_px_208=2131165811;

    public static int qb_px_209=2131165812;

    public static int qb_px_21=2131165813;

    public static int qb_px_210=2131165814;

    public static int qb_px_211=2131165815;

    public static int qb_px_212=2131165816;

    public static int qb_px_213=2131165817;

    public static int qb_px_214=2131165818;

    public static int qb_px_215=2131165819;

    public static int qb_px_216=2131165820;

    public static int qb_px_217=2131165821;

    public static int qb_px_218=2131165822;

    public static int qb_px_219=2131165823;

    public static int qb_px_22=2131165824;

    public static int qb_px_220=2131165825;

    public static int qb_px_221=2131165826;

    public static int qb_px_222=2131165827;

    public static int qb_px_223=2131165828;

    public static int qb_px_224=2131165829;

    public static int qb_px_225=2131165830;

    public static int qb_px_226=2131165831;

    public static int qb_px_227=2131165832;

    public static int qb_px_228=2131165833;

    public static int qb_px_229=2131165834;

    public static int qb_px_23=2131165835;

    public static int qb_px_230=2131165836;

    public static int qb_px_231=2131165837;

    public static int qb_px_232=2131165838;

    public static int qb_px_233=2131165839;

    public static int qb_px_234=2131165840;

    public static int qb_px_235=2131165841;

    public static int qb_px_236=2131165842;

    public static int qb_px_237=2131165843;

    public static int qb_px_238=2131165844;

    public static int qb_px_239=2131165845;

    public static int qb_px_24=2131165846;

    public static int qb_px_240=2131165847;

    public static int qb_px_241=2131165848;

    public static int qb_px_242=2131165849;

    public static int qb_px_243=2131165850;

    public static int qb_px_244=2131165851;

    public static int qb_px_245=2131165852;

    public static int qb_px_246=2131165853;

    public static int qb_px_247=2131165854;

    public static int qb_px_248=2131165855;

    public static int qb_px_249=2131165856;

    public static int qb_px_25=2131165857;

    public static int qb_px_250=2131165858;

    public static int qb_px_251=2131165859;

    public static int qb_px_252=2131165860;

    public static int qb_px_253=2131165861;

    public static int qb_px_254=2131165862;

    public static int qb_px_255=2131165863;

    public static int qb_px_256=2131165864;

    public static int qb_px_257=2131165865;

    public static int qb_px_258=2131165866;

    public static int qb_px_259=2131165867;

    public static int qb_px_26=2131165868;

    public static int qb_px_260=2131165869;

    public static int qb_px_261=2131165870;

    public static int qb_px_262=2131165871;

    public static int qb_px_263=2131165872;

    public static int qb_px_264=2131165873;

    public static int qb_px_265=2131165874;

    public static int qb_px_266=2131165875;

    public static int qb_px_267=2131165876;

    public static int qb_px_268=2131165877;

    public static int qb_px_269=2131165878;

    public static int qb_px_27=2131165879;

    public static int qb_px_270=2131165880;

    public static int qb_px_271=2131165881;

    public static int qb_px_272=2131165882;

    public static int qb_px_273=2131165883;

    public static int qb_px_274=2131165884;

    public static int qb_px_275=2131165885;

    public static int qb_px_276=2131165886;

    public static int qb_px_277=2131165887;

    public static int qb_px_278=2131165888;

    public static int qb_px_279=2131165889;

    public static int qb_px_28=2131165890;

    public static int qb_px_280=2131165891;

    public static int qb_px_281=2131165892;

    public static int qb_px_282=2131165893;

    public static int qb_px_283=2131165894;

    public static int qb_px_284=2131165895;

    public static int qb_px_285=2131165896;

    public static int qb_px_286=2131165897;

    public static int qb_px_287=2131165898;

    public static int qb_px_288=2131165899;

    public static int qb_px_289=2131165900;

    public static int qb_px_29=2131165901;

    public static int qb_px_290=2131165902;

    public static int qb_px_291=2131165903;

    public static int qb_px_292=2131165904;

    public static int qb_px_293=2131165905;

    public static int qb_px_294=2131165906;

    public static int qb_px_295=2131165907;

    public static int qb_px_296=2131165908;

    public static int qb_px_297=2131165909;

    public static int qb_px_298=2131165910;

    public static int qb_px_299=2131165911;

    public static int qb_px_3=2131165912;

    public static int qb_px_30=2131165913;

    public static int qb_px_300=2131165914;

    public static int qb_px_301=2131165915;

    public static int qb_px_302=2131165916;

    public static int qb_px_303=2131165917;

    public static int qb_px_304=2131165918;

    public static int qb_px_305=2131165919;

    public static int qb_px_306=2131165920;

    public static int qb_px_307=2131165921;

    public static int qb_px_308=2131165922;

    public static int qb_px_309=2131165923;

    public static int qb_px_31=2131165924;

    public static int qb_px_310=2131165925;

    public static int qb_px_311=2131165926;

    public static int qb_px_312=2131165927;

    public static int qb_px_313=2131165928;

    public static int qb_px_314=2131165929;

    public static int qb_px_315=2131165930;

    public static int qb_px_316=2131165931;

    public static int qb_px_317=2131165932;

    public static int qb_px_318=2131165933;

    public static int qb_px_319=2131165934;

    public static int qb_px_32=2131165935;

    public static int qb_px_320=2131165936;

    public static int qb_px_321=2131165937;

    public static int qb_px_322=2131165938;

    public static int qb_px_323=2131165939;

    public static int qb_px_324=2131165940;

    public static int qb_px_325=2131165941;

    public static int qb_px_326=2131165942;

    public static int qb_px_327=2131165943;

    public static int qb_px_328=2131165944;

    public static int qb_px_329=2131165945;

    public static int qb_px_33=2131165946;

    public static int qb_px_330=2131165947;

    public static int qb_px_331=2131165948;

    public static int qb_px_332=2131165949;

    public static int qb_px_333=2131165950;

    public static int qb_px_334=2131165951;

    public static int qb_px_335=2131165952;

    public static int qb_px_336=2131165953;

    public static int qb_px_337=2131165954;

    public static int qb_px_338=2131165955;

    public static int qb_px_339=2131165956;

    public static int qb_px_34=2131165957;

    public static int qb_px_340=2131165958;

    public static int qb_px_341=2131165959;

    public static int qb_px_342=2131165960;

    public static int qb_px_343=2131165961;

    public static int qb_px_344=2131165962;

    public static int qb_px_345=2131165963;

    public static int qb_px_346=2131165964;

    public static int qb_px_347=2131165965;

    public static int qb_px_348=2131165966;

    public static int qb_px_349=2131165967;

    public static int qb_px_35=2131165968;

    public static int qb_px_350=2131165969;

    public static int qb_px_351=2131165970;

    public static int qb_px_352=2131165971;

    public static int qb_px_353=2131165972;

    public static int qb_px_354=2131165973;

    public static int qb_px_355=2131165974;

    public static int qb_px_356=2131165975;

    public static int qb_px_357=2131165976;

    public static int qb_px_358=2131165977;

    public static int qb_px_359=2131165978;

    public static int qb_px_36=2131165979;

    public static int qb_px_360=2131165980;

    public static int qb_px_361=2131165981;

    public static int qb_px_362=2131165982;

    public static int qb_px_363=2131165983;

    public static int qb_px_364=2131165984;

    public static int qb_px_365=2131165985;

    public static int qb_px_366=2131165986;

    public static int qb_px_367=2131165987;

    public static int qb_px_368=2131165988;

    public static int qb_px_369=2131165989;

    public static int qb_px_37=2131165990;

    public static int qb_px_370=2131165991;

    public static int qb_px_371=2131165992;

    public static int qb_px_372=2131165993;

    public static int qb_px_373=2131165994;

    public static int qb_px_374=2131165995;

    public static int qb_px_375=2131165996;

    public static int qb_px_376=2131165997;

    public static int qb_px_377=2131165998;

    public static int qb_px_378=2131165999;

    public static int qb_px_379=2131166000;

    public static int qb_px_38=2131166001;

    public static int qb_px_380=2131166002;

    public static int qb_px_381=2131166003;

    public static int qb_px_382=2131166004;

    public static int qb_px_383=2131166005;

    public static int qb_px_384=2131166006;

    public static int qb_px_385=2131166007;

    public static int qb_px_386=2131166008;

    public static int qb_px_387=2131166009;

    public static int qb_px_388=2131166010;

    public static int qb_px_389=2131166011;

    public static int qb_px_39=2131166012;

    public static int qb_px_390=2131166013;

    public static int qb_px_391=2131166014;

    public static int qb_px_392=2131166015;

    public static int qb_px_393=2131166016;

    public static int qb_px_394=2131166017;

    public static int qb_px_395=2131166018;

    public static int qb_px_396=2131166019;

    public static int qb_px_397=2131166020;

    public static int qb_px_398=2131166021;

    public static int qb_px_399=2131166022;

    public static int qb_px_4=2131166023;

    public static int qb_px_40=2131166024;

    public static int qb_px_400=2131166025;

    public static int qb_px_401=2131166026;

    public static int qb_px_402=2131166027;

    public static int qb_px_403=2131166028;

    public static int qb_px_404=2131166029;

    public static int qb_px_405=2131166030;

    public static int qb_px_406=2131166031;

    public static int qb_px_407=2131166032;

    public static int qb_px_408=2131166033;

    public static int qb_px_409=2131166034;

    public static int qb_px_41=2131166035;

    public static int qb_px_410=2131166036;

    public static int qb_px_411=2131166037;

    public static int qb_px_412=2131166038;

    public static int qb_px_413=2131166039;

    public static int qb_px_414=2131166040;

    public static int qb_px_415=2131166041;

    public static int qb_px_416=2131166042;

    public static int qb_px_417=2131166043;

    public static int qb_px_418=2131166044;

    public static int qb_px_419=2131166045;

    public static int qb_px_42=2131166046;

    public static int qb_px_420=2131166047;

    public static int qb_px_421=2131166048;

    public static int qb_px_422=2131166049;

    public static int qb_px_423=2131166050;

    public static int qb_px_424=2131166051;

    public static int qb_px_425=2131166052;

    public static int qb_px_426=2131166053;

    public static int qb_px_427=2131166054;

    public static int qb_px_428=2131166055;

    public static int qb_px_429=2131166056;

    public static int qb_px_43=2131166057;

    public static int qb_px_430=2131166058;

    public static int qb_px_431=2131166059;

    public static int qb_px_432=2131166060;

    public static int qb_px_433=2131166061;

    public static int qb_px_434=2131166062;

    public static int qb_px_435=2131166063;

    public static int qb_px_436=2131166064;

    public static int qb_px_437=2131166065;

    public static int qb_px_438=2131166066;

    public static int qb_px_439=2131166067;

    public static int qb_px_44=2131166068;

    public static int qb_px_440=2131166069;

    public static int qb_px_441=2131166070;

    public static int qb_px_442=2131166071;

    public static int qb_px_443=2131166072;

    public static int qb_px_444=2131166073;

    public static int qb_px_445=2131166074;

    public static int qb_px_446=2131166075;

    public static int qb_px_447=2131166076;

    public static int qb_px_448=2131166077;

    public static int qb_px_449=2131166078;

    public static int qb_px_45=2131166079;

    public static int qb_px_450=2131166080;

    public static int qb_px_451=2131166081;

    public static int qb_px_452=2131166082;

    public static int qb_px_453=2131166083;

    public static int qb_px_454=2131166084;

    public static int qb_px_455=2131166085;

    public static int qb_px_456=2131166086;

    public static int qb_px_457=2131166087;

    public static int qb_px_458=2131166088;

    public static int qb_px_459=2131166089;

    public static int qb_px_46=2131166090;

    public static int qb_px_460=2131166091;

    public static int qb_px_461=2131166092;

    public static int qb_px_462=2131166093;

    public static int qb_px_463=2131166094;

    public static int qb_px_464=2131166095;

    public static int qb_px_465=2131166096;

    public static int qb_px_466=2131166097;

    public static int qb_px_467=2131166098;

    public static int qb_px_468=2131166099;

    public static int qb_px_469=2131166100;

    public static int qb_px_47=2131166101;

    public static int qb_px_470=2131166102;

    public static int qb_px_471=2131166103;

    public static int qb_px_472=2131166104;

    public static int qb_px_473=2131166105;

    public static int qb_px_474=2131166106;

    public static int qb_px_475=2131166107;

    public static int qb_px_476=2131166108;

    public static int qb_px_477=2131166109;

    public static int qb_px_478=2131166110;

    public static int qb_px_479=2131166111;

    public static int qb_px_48=2131166112;

    public static int qb_px_480=2131166113;

    public static int qb_px_481=2131166114;

    public static int qb_px_482=2131166115;

    public static int qb_px_483=2131166116;

    public static int qb_px_484=2131166117;

    public static int qb_px_485=2131166118;

    public static int qb_px_486=2131166119;

    public static int qb_px_487=2131166120;

    public static int qb_px_488=2131166121;

    public static int qb_px_489=2131166122;

    public static int qb_px_49=2131166123;

    public static int qb_px_490=2131166124;

    public static int qb_px_491=2131166125;

    public static int qb_px_492=2131166126;

    public static int qb_px_493=2131166127;

    public static int qb_px_494=2131166128;

    public static int qb_px_495=2131166129;

    public static int qb_px_496=2131166130;

    public static int qb_px_497=2131166131;

    public static int qb_px_498=2131166132;

    public static int qb_px_499=2131166133;

    public static int qb_px_5=2131166134;

    public static int qb_px_50=2131166135;

    public static int qb_px_500=2131166136;

    public static int qb_px_501=2131166137;

    public static int qb_px_502=2131166138;

    public static int qb_px_503=2131166139;

    public static int qb_px_504=2131166140;

    public static int qb_px_505=2131166141;

    public static int qb_px_506=2131166142;

    public static int qb_px_507=2131166143;

    public static int qb_px_508=2131166144;

    public static int qb_px_509=2131166145;

    public static int qb_px_51=2131166146;

    public static int qb_px_510=2131166147;

    public static int qb_px_511=2131166148;

    public static int qb_px_512=2131166149;

    public static int qb_px_513=2131166150;

    public static int qb_px_514=2131166151;

    public static int qb_px_515=2131166152;

    public static int qb_px_516=2131166153;

    public static int qb_px_517=2131166154;

    public static int qb_px_518=2131166155;

    public static int qb_px_519=2131166156;

    public static int qb_px_52=2131166157;

    public static int qb_px_520=2131166158;

    public static int qb_px_521=2131166159;

    public static int qb_px_522=2131166160;

    public static int qb_px_523=2131166161;

    public static int qb_px_524=2131166162;

    public static int qb_px_525=2131166163;

    public static int qb_px_526=2131166164;

    public static int qb_px_527=2131166165;

    public static int qb_px_528=2131166166;

    public static int qb_px_529=2131166167;

    public static int qb_px_53=2131166168;

    public static int qb_px_530=2131166169;

    public static int qb_px_531=2131166170;

    public static int qb_px_532=2131166171;

    public static int qb_px_533=2131166172;

    public static int qb_px_534=2131166173;

    public static int qb_px_535=2131166174;

    public static int qb_px_536=2131166175;

    public static int qb_px_537=2131166176;

    public static int qb_px_538=2131166177;

    public static int qb_px_539=2131166178;

    public static int qb_px_54=2131166179;

    public static int qb_px_540=2131166180;

    public static int qb_px_541=2131166181;

    public static int qb_px_542=2131166182;

    public static int qb_px_543=2131166183;

    public static int qb_px_544=2131166184;

    public static int qb_px_545=2131166185;

    public static int qb_px_546=2131166186;

    public static int qb_px_547=2131166187;

    public static int qb_px_548=2131166188;

    public static int qb_px_549=2131166189;

    public static int qb_px_55=2131166190;

    public static int qb_px_550=2131166191;

    public static int qb_px_551=2131166192;

    public static int qb_px_552=2131166193;

    public static int qb_px_553=2131166194;

    public static int qb_px_554=2131166195;

    public static int qb_px_555=2131166196;

    public static int qb_px_556=2131166197;

    public static int qb_px_557=2131166198;

    public static int qb_px_558=2131166199;

    public static int qb_px_559=2131166200;

    public static int qb_px_56=2131166201;

    public static int qb_px_560=2131166202;

    public static int qb_px_561=2131166203;

    public static int qb_px_562=2131166204;

    public static int qb_px_563=2131166205;

    public static int qb_px_564=2131166206;

    public static int qb_px_565=2131166207;

    public static int qb_px_566=2131166208;

    public static int qb_px_567=2131166209;

    public static int qb_px_568=2131166210;

    public static int qb_px_569=2131166211;

    public static int qb_px_57=2131166212;

    public static int qb_px_570=2131166213;

    public static int qb_px_571=2131166214;

    public static int qb_px_572=2131166215;

    public static int qb_px_573=2131166216;

    public static int qb_px_574=2131166217;

    public static int qb_px_575=2131166218;

    public static int qb_px_576=2131166219;

    public static int qb_px_577=2131166220;

    public static int qb_px_578=2131166221;

    public static int qb_px_579=2131166222;

    public static int qb_px_58=2131166223;

    public static int qb_px_580=2131166224;

    public static int qb_px_581=2131166225;

    public static int qb_px_582=2131166226;

    public static int qb_px_583=2131166227;

    public static int qb_px_584=2131166228;

    public static int qb_px_585=2131166229;

    public static int qb_px_586=2131166230;

    public static int qb_px_587=2131166231;

    public static int qb_px_588=2131166232;

    public static int qb_px_589=2131166233;

    public static int qb_px_59=2131166234;

    public static int qb_px_590=2131166235;

    public static int qb_px_591=2131166236;

    public static int qb_px_592=2131166237;

    public static int qb_px_593=2131166238;

    public static int qb_px_594=2131166239;

    public static int qb_px_595=2131166240;

    public static int qb_px_596=2131166241;

    public static int qb_px_597=2131166242;

    public static int qb_px_598=2131166243;

    public static int qb_px_599=2131166244;

    public static int qb_px_6=2131166245;

    public static int qb_px_60=2131166246;

    public static int qb_px_600=2131166247;

    public static int qb_px_601=2131166248;

    public static int qb_px_602=2131166249;

    public static int qb_px_603=2131166250;

    public static int qb_px_604=2131166251;

    public static int qb_px_605=2131166252;

    public static int qb_px_606=2131166253;

    public static int qb_px_607=2131166254;

    public static int qb_px_608=2131166255;

    public static int qb_px_609=2131166256;

    public static int qb_px_61=2131166257;

    public static int qb_px_610=2131166258;

    public static int qb_px_611=2131166259;

    public static int qb_px_612=2131166260;

    public static int qb_px_613=2131166261;

    public static int qb_px_614=2131166262;

    public static int qb_px_615=2131166263;

    public static int qb_px_616=2131166264;

    public static int qb_px_617=2131166265;

    public static int qb_px_618=2131166266;

    public static int qb_px_619=2131166267;

    public static int qb_px_62=2131166268;

    public static int qb_px_620=2131166269;

    public static int qb_px_621=2131166270;

    public static int qb_px_622=2131166271;

    public static int qb_px_623=2131166272;

    public static int qb_px_624=2131166273;

    public static int qb_px_625=2131166274;

    public static int qb_px_626=2131166275;

    public static int qb_px_627=2131166276;

    public static int qb_px_628=2131166277;

    public static int qb_px_629=2131166278;

    public static int qb_px_63=2131166279;

    public static int qb_px_630=2131166280;

    public static int qb_px_631=2131166281;

    public static int qb_px_632=2131166282;

    public static int qb_px_633=2131166283;

    public static int qb_px_634=2131166284;

    public static int qb_px_635=2131166285;

    public static int qb_px_636=2131166286;

    public static int qb_px_637=2131166287;

    public static int qb_px_638=2131166288;

    public static int qb_px_639=2131166289;

    public static int qb_px_64=2131166290;

    public static int qb_px_640=2131166291;

    public static int qb_px_641=2131166292;

    public static int qb_px_642=2131166293;

    public static int qb_px_643=2131166294;

    public static int qb_px_644=2131166295;

    public static int qb_px_645=2131166296;

    public static int qb_px_646=2131166297;

    public static int qb_px_647=2131166298;

    public static int qb_px_648=2131166299;

    public static int qb_px_649=2131166300;

    public static int qb_px_65=2131166301;

    public static int qb_px_650=2131166302;

    public static int qb_px_651=2131166303;

    public static int qb_px_652=2131166304;

    public static int qb_px_653=2131166305;

    public static int qb_px_654=2131166306;

    public static int qb_px_655=2131166307;

    public static int qb_px_656=2131166308;

    public static int qb_px_657=2131166309;

    public static int qb_px_658=2131166310;

    public static int qb_px_659=2131166311;

    public static int qb_px_66=2131166312;

    public static int qb_px_660=2131166313;

    public static int qb_px_661=2131166314;

    public static int qb_px_662=2131166315;

    public static int qb_px_663=2131166316;

    public static int qb_px_664=2131166317;

    public static int qb_px_665=2131166318;

    public static int qb_px_666=2131166319;

    public static int qb_px_667=2131166320;

    public static int qb_px_668=2131166321;

    public static int qb_px_669=2131166322;

    public static int qb_px_67=2131166323;

    public static int qb_px_670=2131166324;

    public static int qb_px_671=2131166325;

    public static int qb_px_672=2131166326;

    public static int qb_px_673=2131166327;

    public static int qb_px_674=2131166328;

    public static int qb_px_675=2131166329;

    public static int qb_px_676=2131166330;

    public static int qb_px_677=2131166331;

    public static int qb_px_678=2131166332;

    public static int qb_px_679=2131166333;

    public static int qb_px_68=2131166334;

    public static int qb_px_680=2131166335;

    public static int qb_px_681=2131166336;

    public static int qb_px_682=2131166337;

    public static int qb_px_683=2131166338;

    public static int qb_px_684=2131166339;

    public static int qb_px_685=2131166340;

    public static int qb_px_686=2131166341;

    public static int qb_px_687=2131166342;

    public static int qb_px_688=2131166343;

    public static int qb_px_689=2131166344;

    public static int qb_px_69=2131166345;

    public static int qb_px_690=2131166346;

    public static int qb_px_691=2131166347;

    public static int qb_px_692=2131166348;

    public static int qb_px_693=2131166349;

    public static int qb_px_694=2131166350;

    public static int qb_px_695=2131166351;

    public static int qb_px_696=2131166352;

    public static int qb_px_697=2131166353;

    public static int qb_px_698=2131166354;

    public static int qb_px_699=2131166355;

    public static int qb_px_7=2131166356;

    public static int qb_px_70=2131166357;

    public static int qb_px_700=2131166358;

    public static int qb_px_701=2131166359;

    public static int qb_px_702=2131166360;

    public static int qb_px_703=2131166361;

    public static int qb_px_704=2131166362;

    public static int qb_px_705=2131166363;

    public static int qb_px_706=2131166364;

    public static int qb_px_707=2131166365;

    public static int qb_px_708=2131166366;

    public static int qb_px_709=2131166367;

    public static int qb_px_71=2131166368;

    public static int qb_px_710=2131166369;

    public static int qb_px_711=2131166370;

    public static int qb_px_712=2131166371;

    public static int qb_px_713=2131166372;

    public static int qb_px_714=2131166373;

    public static int qb_px_715=2131166374;

    public static int qb_px_716=2131166375;

    public static int qb_px_717=2131166376;

    public static int qb_px_718=2131166377;

    public static int qb_px_719=2131166378;

    public static int qb_px_72=2131166379;

    public static int qb_px_720=2131166380;

    public static int qb_px_73=2131166381;

    public static int qb_px_74=2131166382;

    public static int qb_px_75=2131166383;

    public static int qb_px_76=2131166384;

    public static int qb_px_77=2131166385;

    public static int qb_px_78=2131166386;

    public static int qb_px_79=2131166387;

    public static int qb_px_8=2131166388;

    public static int qb_px_80=2131166389;

    public static int qb_px_81=2131166390;

    public static int qb_px_82=2131166391;

    public static int qb_px_83=2131166392;

    public static int qb_px_84=2131166393;

    public static int qb_px_85=2131166394;

    public static int qb_px_86=2131166395;

    public static int qb_px_87=2131166396;

    public static int qb_px_88=2131166397;

    public static int qb_px_89=2131166398;

    public static int qb_px_9=2131166399;

    public static int qb_px_90=2131166400;

    public static int qb_px_91=2131166401;

    public static int qb_px_92=2131166402;

    public static int qb_px_93=2131166403;

    public static int qb_px_94=2131166404;

    public static int qb_px_95=2131166405;

    public static int qb_px_96=2131166406;

    public static int qb_px_97=2131166407;

    public static int qb_px_98=2131166408;

    public static int qb_px_99=2131166409;

    private dimen() {
    }
  }

  public static final class drawable {
    public static int access_record_dialog_background=2131230812;

    public static int ar_label_background=2131230813;

    public static int area_bg=2131230814;

    public static int aurora_picture_not_found=2131230842;

    public static int auto_scroll_text_bg=2131230877;

    public static int bg_common_dialog=2131230885;

    public static int bg_dialog1=2131230886;

    public static int bg_dialog2=2131230887;

    public static int bg_dialog3=2131230888;

    public static int border_background=2131230897;

    public static int check_style=2131230930;

    public static int close=2131230933;

    public static int color_list_item10_background=2131230934;

    public static int color_list_item1_background=2131230935;

    public static int color_list_item2_background=2131230936;

    public static int color_list_item3_background=2131230937;

    public static int color_list_item4_background=2131230938;

    public static int color_list_item5_background=2131230939;

    public static int color_list_item6_background=2131230940;

    public static int color_list_item7_background=2131230941;

    public static int color_list_item8_background=2131230942;

    public static int color_list_item9_background=2131230943;

    public static int color_select_background=2131230944;

    public static int cursor_color=2131230946;

    public static int cursor_color2=2131230947;

    public static int cursor_color3=2131230948;

    public static int dialog_btn_background=2131230954;

    public static int dialog_btn_background2=2131230955;

    public static int dialog_btn_background3=2131230956;

    public static int divider2=2131230957;

    public static int divider_24=2131230958;

    public static int divider_h_8=2131230959;

    public static int end_btn_background=2131230964;

    public static int et_background=2131230965;

    public static int et_background2=2131230966;

    public static int et_background3=2131230967;

    public static int et_no_border_background=2131230968;

    public static int logo=2131231102;

    public static int meeting_3d_btn_background=2131231115;

    public static int meeting_3d_btn_selected_background=2131231116;

    public static int meeting_camera_list_item_thumb_background=2131231117;

    public static int meeting_camera_reverse_background=2131231118;

    public static int meeting_detail_camera_background=2131231119;

    public static int meeting_device_infrared_ray=2131231120;

    public static int meeting_member_more_item_control_background2=2131231121;

    public static int meeting_member_more_item_detail_background2=2131231122;

    public static int meeting_member_more_item_mark_background2=2131231123;

    public static int meeting_member_more_item_microphone_background2=2131231124;

    public static int meeting_member_more_item_split_screen_background2=2131231125;

    public static int meeting_member_op_background=2131231126;

    public static int meeting_microphone_background=2131231127;

    public static int meeting_more_background=2131231128;

    public static int meeting_nav_item_equipment_control_background=2131231129;

    public static int meeting_nav_item_interactive_rich_media_background=2131231130;

    public static int meeting_nav_item_mark_background=2131231131;

    public static int meeting_quit_window_background=2131231132;

    public static int meeting_swap_background=2131231133;

    public static int nav_control_collapse_background=2131231144;

    public static int nav_control_expand_background=2131231145;

    public static int progressbar=2131231173;

    public static int robot_control_background=2131231177;

    public static int robot_control_text=2131231178;

    public static int rocker_bg=2131231179;

    public static int screen_background=2131231191;

    public static int screen_background_selected=2131231192;

    public static int screen_background_unselected=2131231193;

    public static int screen_divider_landscape=2131231194;

    public static int screen_divider_portrait=2131231195;

    public static int screen_enlarge_or_reduce=2131231196;

    public static int screen_op_button_bg=2131231197;

    public static int search_background=2131231198;

    public static int search_et_background=2131231199;

    public static int shape_bg_5_white=2131231206;

    public static int shape_bg_border_1_white=2131231207;

    public static int tab_bg_selected=2131231226;

    public static int tab_bg_unselected=2131231227;

    public static int tab_menu_bg=2131231228;

    public static int tab_menu_text=2131231229;

    public static int text_color=2131231231;

    public static int text_gradient_bg=2131231232;

    public static int triangle_down=2131231241;

    public static int triangle_up=2131231242;

    public static int underline_background=2131231255;

    public static int view_pager_background=2131231256;

    public static int view_pager_selected_background=2131231257;

    public static int view_pager_unselected_background=2131231258;

    public static int white_background=2131231259;

    private drawable() {
    }
  }

  public static final class id {
    public static int agree_all=2131361886;

    public static int always=2131361894;

    public static int ar_container=2131361905;

    public static int ar_material_view=2131361906;

    public static int bottom=2131362015;

    public static int bottom_line=2131362018;

    public static int btn_agree=2131362044;

    public static int btn_agree_all=2131362045;

    public static int btn_arrow=2131362046;

    public static int btn_cancel=2131362048;

    public static int btn_color=2131362050;

    public static int btn_confirm=2131362051;

    public static int btn_delete=2131362052;

    public static int btn_download=2131362054;

    public static int btn_end=2131362055;

    public static int btn_enlarge=2131362056;

    public static int btn_focus_enlarge=2131362057;

    public static int btn_focus_reduce=2131362058;

    public static int btn_got_it=2131362059;

    public static int btn_lifter_down=2131362060;

    public static int btn_lifter_up=2131362061;

    public static int btn_mark_expand=2131362062;

    public static int btn_mark_finish=2131362063;

    public static int btn_move=2131362064;

    public static int btn_oval=2131362065;

    public static int btn_paintbrush=2131362066;

    public static int btn_rectangular=2131362068;

    public static int btn_reduce=2131362069;

    public static int btn_reject=2131362070;

    public static int btn_reject_all=2131362071;

    public static int btn_robot_control=2131362072;

    public static int btn_submit=2131362075;

    public static int btn_text=2131362076;

    public static int btn_withdraw=2131362077;

    public static int camera_control_view=2131362080;

    public static int camera_list_view=2131362081;

    public static int camera_view=2131362082;

    public static int chat_view=2131362098;

    public static int checkbox=2131362102;

    public static int circle_container=2131362112;

    public static int click_view=2131362116;

    public static int coffee_layout=2131362121;

    public static int confirm=2131362135;

    public static int container=2131362138;

    public static int content_wrap=2131362142;

    public static int control_ll=2131362145;

    public static int cpv_color_picker=2131362149;

    public static int detail_layout=2131362171;

    public static int divider=2131362203;

    public static int drawable_view=2131362212;

    public static int drawer_layout=2131362215;

    public static int empty_layout=2131362229;

    public static int empty_view=2131362230;

    public static int error_layout=2131362237;

    public static int et_input=2131362238;

    public static int et_meeting_topic=2131362239;

    public static int et_search=2131362240;

    public static int form_item_channel=2131362266;

    public static int from=2131362283;

    public static int image_url=2131362328;

    public static int invite=2131362346;

    public static int itemView=2131362349;

    public static int item_layout=2131362350;

    public static int iv_answer=2131362353;

    public static int iv_ar_material=2131362354;

    public static int iv_arrow=2131362355;

    public static int iv_avatar=2131362356;

    public static int iv_back=2131362357;

    public static int iv_camera=2131362358;

    public static int iv_camera_control=2131362359;

    public static int iv_camera_label=2131362360;

    public static int iv_camera_reverse=2131362361;

    public static int iv_circle1=2131362362;

    public static int iv_circle2=2131362363;

    public static int iv_circle3=2131362364;

    public static int iv_close=2131362365;

    public static int iv_close_window=2131362366;

    public static int iv_coffee=2131362367;

    public static int iv_color=2131362368;

    public static int iv_color_picker=2131362369;

    public static int iv_copy=2131362370;

    public static int iv_deactivate=2131362371;

    public static int iv_delete=2131362372;

    public static int iv_download=2131362373;

    public static int iv_download_status=2131362374;

    public static int iv_edit=2131362375;

    public static int iv_full_screen=2131362377;

    public static int iv_hang_up=2131362378;

    public static int iv_image=2131362379;

    public static int iv_info=2131362380;

    public static int iv_invite=2131362381;

    public static int iv_io=2131362382;

    public static int iv_link=2131362385;

    public static int iv_live_cover=2131362386;

    public static int iv_mark=2131362388;

    public static int iv_meeting_share=2131362389;

    public static int iv_member_invite=2131362390;

    public static int iv_microphone=2131362391;

    public static int iv_mirror=2131362392;

    public static int iv_model_preview=2131362393;

    public static int iv_more=2131362394;

    public static int iv_nav_control=2131362395;

    public static int iv_other_share=2131362396;

    public static int iv_panorama_label=2131362397;

    public static int iv_preset=2131362399;

    public static int iv_qrcode=2131362400;

    public static int iv_quit=2131362401;

    public static int iv_robot_control=2131362404;

    public static int iv_running=2131362405;

    public static int iv_screen_enlarge_or_reduce=2131362411;

    public static int iv_screenshot=2131362412;

    public static int iv_selected=2131362413;

    public static int iv_split_screen=2131362414;

    public static int iv_status=2131362415;

    public static int iv_thumb=2131362417;

    public static int iv_unlock_camera_ar=2131362418;

    public static int iv_video_frame=2131362419;

    public static int iv_video_preview=2131362420;

    public static int iv_voice_talk=2131362421;

    public static int iv_zoom_btn=2131362422;

    public static int last_click_time=2131362427;

    public static int layout_applied=2131362429;

    public static int layout_progress=2131362432;

    public static int layout_script_content=2131362435;

    public static int layout_script_current=2131362436;

    public static int layout_tenant_address_book=2131362437;

    public static int left=2131362445;

    public static int loading_view=2131362474;

    public static int main_sf_camera=2131362478;

    public static int mark_container=2131362480;

    public static int model_operation_layout=2131362514;

    public static int nav=2131362551;

    public static int nav_camera_control=2131362552;

    public static int nav_camera_switch=2131362553;

    public static int nav_chat=2131362554;

    public static int nav_interactive_rich_media=2131362555;

    public static int nav_mark=2131362556;

    public static int nav_meeting_member=2131362557;

    public static int nav_more=2131362558;

    public static int nav_screen_content_switch=2131362559;

    public static int never=2131362566;

    public static int op_layout=2131362581;

    public static int playOrPause=2131362604;

    public static int preview_layout=2131362612;

    public static int progress=2131362614;

    public static int progressBar=2131362615;

    public static int rc_msg_iv_file_type_image=2131362624;

    public static int reject_all=2131362633;

    public static int remote_surface_view=2131362634;

    public static int right=2131362642;

    public static int rocker_view=2131362651;

    public static int root_rl=2131362653;

    public static int root_view=2131362654;

    public static int rv_callings=2131362660;

    public static int rv_camera_list=2131362661;

    public static int rv_color_list=2131362662;

    public static int rv_data_list=2131362663;

    public static int rv_equipment_group_list=2131362664;

    public static int rv_group_list=2131362665;

    public static int rv_list=2131362666;

    public static int rv_material_list=2131362667;

    public static int rv_member_list=2131362668;

    public static int rv_members=2131362669;

    public static int rv_op_list=2131362670;

    public static int rv_plan_library_list=2131362671;

    public static int rv_preset_list=2131362672;

    public static int rv_record_list=2131362673;

    public static int rv_settings=2131362674;

    public static int rv_spinner_list=2131362675;

    public static int rv_user_list=2131362677;

    public static int sb_device_manage_auth=2131362682;

    public static int sb_mark_auth=2131362683;

    public static int sb_open_microphone=2131362684;

    public static int sb_screen_control_auth=2131362685;

    public static int share_layout=2131362726;

    public static int slider=2131362741;

    public static int surfaceView=2131362779;

    public static int sw=2131362781;

    public static int tab_chat=2131362785;

    public static int tab_message=2131362786;

    public static int tag_video=2131362802;

    public static int text=2131362808;

    public static int timer=2131362844;

    public static int tl=2131362848;

    public static int to=2131362849;

    public static int toolbar=2131362851;

    public static int toolbar_layout=2131362853;

    public static int top=2131362856;

    public static int tv_add_camera=2131362872;

    public static int tv_all_camera_name=2131362874;

    public static int tv_app_name=2131362875;

    public static int tv_backward=2131362876;

    public static int tv_basic_info=2131362877;

    public static int tv_call=2131362879;

    public static int tv_cancel=2131362880;

    public static int tv_coffee=2131362883;

    public static int tv_connect_status=2131362885;

    public static int tv_content=2131362887;

    public static int tv_content_camera_model=2131362888;

    public static int tv_content_camera_pos=2131362889;

    public static int tv_content_preset_name=2131362890;

    public static int tv_desc=2131362892;

    public static int tv_device_count=2131362893;

    public static int tv_duration=2131362894;

    public static int tv_emcee_name=2131362895;

    public static int tv_end=2131362896;

    public static int tv_end_time=2131362897;

    public static int tv_end_time_hm=2131362898;

    public static int tv_end_time_ymd=2131362899;

    public static int tv_error=2131362900;

    public static int tv_execute_plan=2131362901;

    public static int tv_file_name=2131362903;

    public static int tv_file_size=2131362904;

    public static int tv_forward=2131362905;

    public static int tv_group_name=2131362906;

    public static int tv_hint1=2131362907;

    public static int tv_hint2=2131362908;

    public static int tv_info=2131362910;

    public static int tv_label=2131362914;

    public static int tv_label_camera_model=2131362915;

    public static int tv_label_camera_pos=2131362916;

    public static int tv_label_preset_name=2131362917;

    public static int tv_link_microphone=2131362918;

    public static int tv_loading_msg=2131362919;

    public static int tv_loading_tx=2131362921;

    public static int tv_material_name=2131362922;

    public static int tv_material_type=2131362923;

    public static int tv_meeting_id=2131362924;

    public static int tv_meeting_topic=2131362925;

    public static int tv_member_volume=2131362926;

    public static int tv_model_name=2131362927;

    public static int tv_name=2131362928;

    public static int tv_next_step=2131362929;

    public static int tv_panorama=2131362930;

    public static int tv_pre_step=2131362933;

    public static int tv_progess=2131362934;

    public static int tv_quit=2131362936;

    public static int tv_resource_library=2131362937;

    public static int tv_robot_control=2131362938;

    public static int tv_screen_share=2131362940;

    public static int tv_script_current=2131362941;

    public static int tv_script_current_pos=2131362942;

    public static int tv_script_next=2131362943;

    public static int tv_script_next_pos=2131362944;

    public static int tv_second_title=2131362946;

    public static int tv_select_mode=2131362947;

    public static int tv_select_model=2131362948;

    public static int tv_separate_time=2131362949;

    public static int tv_size=2131362951;

    public static int tv_start=2131362952;

    public static int tv_start_time=2131362953;

    public static int tv_start_time_hm=2131362954;

    public static int tv_start_time_ymd=2131362955;

    public static int tv_stop=2131362956;

    public static int tv_submit=2131362957;

    public static int tv_switch_resource_library=2131362958;

    public static int tv_time=2131362961;

    public static int tv_timezone=2131362962;

    public static int tv_title=2131362963;

    public static int tv_url=2131362964;

    public static int tv_use_in_meeting=2131362965;

    public static int unlessEditing=2131362973;

    public static int user_info_layout=2131362976;

    public static int user_layout=2131362977;

    public static int videoViewWrap=2131362983;

    public static int video_container=2131362984;

    public static int video_container2=2131362985;

    public static int video_view=2131362988;

    public static int videoview_video=2131362989;

    public static int view_item=2131362994;

    public static int view_pager=2131362998;

    public static int view_pager_state_layout=2131362999;

    public static int viewer1=2131363011;

    public static int viewer2=2131363012;

    public static int whileEditing=2131363020;

    public static int zoomLayout=2131363043;

    public static int zoom_layout=2131363044;

    private id() {
    }
  }

  public static final class layout {
    public static int access_record_dialog=2131558440;

    public static int access_record_list_item=2131558441;

    public static int activity_address_book=2131558442;

    public static int activity_ar_material_select=2131558443;

    public static int activity_chat=2131558444;

    public static int activity_edit_meeting=2131558446;

    public static int activity_file_download=2131558447;

    public static int activity_meeting=2131558450;

    public static int activity_meeting_apply_audit=2131558451;

    public static int activity_meeting_caller=2131558452;

    public static int activity_meeting_invite=2131558453;

    public static int activity_meeting_member=2131558454;

    public static int activity_meeting_receiver=2131558455;

    public static int activity_meeting_settings=2131558456;

    public static int activity_member_invite=2131558457;

    public static int activity_model_select=2131558458;

    public static int activity_one_to_one_chat=2131558459;

    public static int activity_one_to_one_meeting=2131558460;

    public static int activity_panorama_select=2131558461;

    public static int activity_video=2131558467;

    public static int add_camera_dialog=2131558469;

    public static int address_book_list_group_item=2131558470;

    public static int address_book_list_item=2131558471;

    public static int ar_material_bg_board_list_item=2131558472;

    public static int ar_material_customized_model_list_item=2131558473;

    public static int ar_material_downloadable_list_item=2131558474;

    public static int ar_material_draw_layout=2131558475;

    public static int ar_material_folder_list_item=2131558476;

    public static int ar_material_full_screen_available_list_item=2131558477;

    public static int ar_material_list_item=2131558478;

    public static int ar_material_room_select_list_item=2131558479;

    public static int auth_apply_list_item1=2131558480;

    public static int auth_apply_list_item2=2131558481;

    public static int auth_apply_message_dialog=2131558482;

    public static int camera_group_list_item=2131558486;

    public static int camera_list_item=2131558487;

    public static int chat_with_dialog=2131558488;

    public static int chat_with_list_item=2131558489;

    public static int color_list_item=2131558491;

    public static int color_picker_view_dialog=2131558494;

    public static int color_select_view=2131558495;

    public static int custom_wait_dialog=2131558497;

    public static int delay_tips_dialog=2131558498;

    public static int dialog_bottom_btn2=2131558514;

    public static int dialog_bottom_btn3=2131558515;

    public static int dialog_bottom_btn5=2131558516;

    public static int dialog_bottom_btn6=2131558517;

    public static int dialog_bottom_btn7=2131558518;

    public static int empty_view=2131558533;

    public static int execute_plan_script_failure_dialog=2131558534;

    public static int fragment_ar=2131558536;

    public static int fragment_ar_material_list=2131558537;

    public static int fragment_ar_sub=2131558538;

    public static int fragment_bg=2131558539;

    public static int fragment_mark=2131558541;

    public static int fragment_meeting_apply_message=2131558542;

    public static int fragment_meeting_chat=2131558543;

    public static int fragment_model=2131558544;

    public static int fragment_one_to_one_model=2131558545;

    public static int fragment_one_to_one_panorama=2131558546;

    public static int fragment_one_to_one_real_detail_camera=2131558547;

    public static int fragment_one_to_one_screen_share=2131558548;

    public static int fragment_one_to_one_virtual_detail_camera=2131558549;

    public static int fragment_panorama=2131558550;

    public static int fragment_panorama_list=2131558551;

    public static int fragment_plan_script=2131558553;

    public static int fragment_real_detail_camera=2131558554;

    public static int fragment_room_select=2131558555;

    public static int fragment_screen=2131558556;

    public static int fragment_screen_share=2131558557;

    public static int fragment_screen_viewer1=2131558558;

    public static int fragment_screen_viewer2=2131558559;

    public static int fragment_uvc_camera=2131558560;

    public static int fragment_virtual_detail_camera=2131558561;

    public static int fragment_work_order=2131558562;

    public static int fragment_ysy_camera=2131558563;

    public static int layout_ar=2131558615;

    public static int layout_ar_external_view=2131558616;

    public static int layout_ar_holographic_window=2131558617;

    public static int layout_ar_image=2131558618;

    public static int layout_ar_iot=2131558619;

    public static int layout_ar_label=2131558620;

    public static int layout_ar_model=2131558621;

    public static int layout_float=2131558625;

    public static int layout_float_view_inner=2131558626;

    public static int layout_float_view_inner2=2131558627;

    public static int layout_meeting_member_op=2131558630;

    public static int layout_model_preview=2131558631;

    public static int layout_preset=2131558633;

    public static int layout_search=2131558635;

    public static int layout_spinner=2131558637;

    public static int layout_video_player=2131558644;

    public static int layout_video_preview=2131558645;

    public static int loading_dialog=2131558648;

    public static int loading_view=2131558649;

    public static int mark_select_view=2131558650;

    public static int material_list_item=2131558658;

    public static int material_list_item2=2131558659;

    public static int material_list_item_folder=2131558660;

    public static int meeting_calling_list_item=2131558668;

    public static int meeting_camera_control_view=2131558669;

    public static int meeting_camera_list_draw_layout=2131558670;

    public static int meeting_camera_list_item=2131558671;

    public static int meeting_dialog=2131558672;

    public static int meeting_info_dialog=2131558673;

    public static int meeting_member_list_item_emcee_off=2131558674;

    public static int meeting_member_list_item_emcee_on=2131558675;

    public static int meeting_member_list_item_participant_off=2131558676;

    public static int meeting_member_list_item_participant_on=2131558677;

    public static int meeting_more_list_item=2131558678;

    public static int meeting_more_view=2131558679;

    public static int meeting_qr_code_share_dialog=2131558680;

    public static int meeting_quit_window=2131558681;

    public static int meeting_settings_list_item=2131558682;

    public static int member_invite_already_in_list_item=2131558683;

    public static int member_invite_call_hang_up_list_item=2131558684;

    public static int member_invite_call_list_item=2131558685;

    public static int member_invite_list_item=2131558686;

    public static int member_op_list_item=2131558687;

    public static int model_list_empty_view=2131558697;

    public static int model_list_item=2131558698;

    public static int modify_name_dialog=2131558699;

    public static int paging_loading_view=2131558744;

    public static int panorama_list_empty_view=2131558745;

    public static int panorama_list_item=2131558746;

    public static int plan_library_dialog=2131558749;

    public static int plan_library_group_list_item=2131558750;

    public static int plan_library_list_item=2131558751;

    public static int preset_list_item=2131558770;

    public static int screen_select_view=2131558771;

    public static int screen_select_view_list_item=2131558772;

    public static int slider_layout=2131558777;

    public static int spinner_list_item=2131558778;

    public static int view_select_item_dialog=2131558807;

    private layout() {
    }
  }

  public static final class menu {
    public static int menu_meeting_apply_audit=2131623940;

    public static int menu_meeting_member=2131623941;

    public static int menu_model_select=2131623942;

    private menu() {
    }
  }

  public static final class mipmap {
    public static int add_device=2131689472;

    public static int all_member=2131689473;

    public static int answer=2131689474;

    public static int ar_3d=2131689476;

    public static int ar_background=2131689477;

    public static int ar_close=2131689478;

    public static int ar_content_background=2131689479;

    public static int arrow=2131689480;

    public static int arrow_down=2131689481;

    public static int arrow_right=2131689482;

    public static int back=2131689484;

    public static int back2=2131689485;

    public static int bg=2131689487;

    public static int building=2131689499;

    public static int calling=2131689500;

    public static int camera_control_dark=2131689501;

    public static int camera_control_light=2131689502;

    public static int camera_dark=2131689503;

    public static int camera_delete=2131689504;

    public static int camera_edit=2131689505;

    public static int camera_enlarge=2131689506;

    public static int camera_focus_enlarge=2131689507;

    public static int camera_focus_reduce=2131689508;

    public static int camera_info=2131689509;

    public static int camera_label=2131689510;

    public static int camera_light=2131689511;

    public static int camera_loading=2131689512;

    public static int camera_manage_light=2131689513;

    public static int camera_reduce=2131689514;

    public static int camera_reverse_dark=2131689515;

    public static int camera_reverse_light=2131689516;

    public static int checkbox_checked=2131689517;

    public static int checkbox_unabled=2131689518;

    public static int checkbox_unchecked=2131689519;

    public static int clear_button=2131689520;

    public static int close=2131689521;

    public static int close2=2131689522;

    public static int close3=2131689523;

    public static int cloud_download=2131689524;

    public static int coffee=2131689525;

    public static int color=2131689526;

    public static int color_picker=2131689527;

    public static int content_switch_light=2131689528;

    public static int copy=2131689529;

    public static int default_device_bg=2131689530;

    public static int default_model_thumb=2131689531;

    public static int delete=2131689532;

    public static int down=2131689535;

    public static int download=2131689536;

    public static int download_pause=2131689537;

    public static int download_resume=2131689538;

    public static int empty=2131689619;

    public static int end_meeting=2131689620;

    public static int exit=2131689622;

    public static int expand_down=2131689623;

    public static int folder=2131689625;

    public static int full_screen=2131689626;

    public static int hang_up=2131689628;

    public static int hit=2131689629;

    public static int holographic=2131689630;

    public static int icon_invite=2131689645;

    public static int image_loading=2131689648;

    public static int img_glide_load_error=2131689649;

    public static int img_glide_load_ing=2131689650;

    public static int invite=2131689651;

    public static int liangtab=2131689652;

    public static int lifter_up=2131689653;

    public static int load_error=2131689654;

    public static int loading=2131689655;

    public static int mark_dark=2131689656;

    public static int mark_light=2131689657;

    public static int mark_select=2131689658;

    public static int meeting_chat=2131689659;

    public static int meeting_chat_red_no=2131689660;

    public static int meeting_device_infrared_ray_off=2131689661;

    public static int meeting_device_infrared_ray_on=2131689662;

    public static int meeting_enlarge=2131689663;

    public static int meeting_focus_enlarge=2131689664;

    public static int meeting_focus_reduce=2131689665;

    public static int meeting_member_camera_control_disabled=2131689666;

    public static int meeting_member_light=2131689667;

    public static int meeting_member_microphone_disabled=2131689668;

    public static int meeting_member_op_cancel_vice_emcee=2131689669;

    public static int meeting_member_op_detail_camera=2131689670;

    public static int meeting_member_op_modify_name=2131689671;

    public static int meeting_member_op_pip=2131689672;

    public static int meeting_member_op_private_chat=2131689673;

    public static int meeting_member_op_set_as_vice_emcee=2131689674;

    public static int meeting_member_split_screen_disabled=2131689675;

    public static int meeting_share=2131689676;

    public static int member_invite=2131689677;

    public static int message_light=2131689678;

    public static int microphone_dark=2131689679;

    public static int microphone_light=2131689680;

    public static int mirror=2131689681;

    public static int model=2131689682;

    public static int monitor=2131689683;

    public static int more=2131689684;

    public static int more_light=2131689685;

    public static int move=2131689686;

    public static int nn_paster_btn_close=2131689689;

    public static int nn_paster_btn_scale=2131689690;

    public static int oval=2131689691;

    public static int paintbrush=2131689692;

    public static int panorama=2131689693;

    public static int panorama_label=2131689694;

    public static int plan_library_dark=2131689696;

    public static int plan_library_light=2131689697;

    public static int play_button=2131689698;

    public static int power_off=2131689702;

    public static int preset_background=2131689704;

    public static int quit=2131689705;

    public static int rc_file_icon_file=2131689706;

    public static int rectangular=2131689707;

    public static int reload=2131689708;

    public static int robot_start=2131689710;

    public static int robot_stop=2131689711;

    public static int room_select_label=2131689712;

    public static int running=2131689713;

    public static int screen_content_switch=2131689714;

    public static int screen_control_dark=2131689715;

    public static int screen_control_light=2131689716;

    public static int screen_enlarge=2131689717;

    public static int screen_reduce=2131689718;

    public static int screen_share=2131689719;

    public static int screen_shot_light=2131689720;

    public static int search=2131689721;

    public static int search2=2131689722;

    public static int settings_light=2131689723;

    public static int share=2131689724;

    public static int sync=2131689725;

    public static int text=2131689726;

    public static int tick=2131689727;

    public static int tree_arrow=2131689728;

    public static int user=2131689729;

    public static int user2=2131689730;

    public static int user_default=2131689731;

    public static int user_emcee=2131689732;

    public static int user_participant=2131689733;

    public static int vector=2131689734;

    public static int waiting=2131689735;

    public static int weixin=2131689737;

    public static int withdraw=2131689738;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int no_notice=2131820552;

    private raw() {
    }
  }

  public static final class string {
    public static int Your_phone_does_not_authorize_the_hover_window=2131886080;

    public static int abnormal=2131886108;

    public static int access_device_count=2131886109;

    public static int access_in_other_client=2131886110;

    public static int add_equipment=2131886111;

    public static int address_book=2131886112;

    public static int address_book_total=2131886113;

    public static int agree=2131886114;

    public static int agree_all=2131886115;

    public static int all=2131886116;

    public static int almost_add_five_ar_material=2131886117;

    public static int already_agree=2131886118;

    public static int already_apply_for_this_auth=2131886119;

    public static int already_download_local=2131886120;

    public static int already_end_calling=2131886121;

    public static int already_full_mute_can_not_request=2131886122;

    public static int already_has_vice_emcee=2131886123;

    public static int already_join=2131886124;

    public static int already_kick_out_of_meeting=2131886125;

    public static int already_obtain_this_auth=2131886126;

    public static int already_reject=2131886127;

    public static int already_screen_sharing=2131886128;

    public static int already_start_application_sys=2131886129;

    public static int already_start_camera_ar=2131886130;

    public static int already_start_camera_ar_end_meeting=2131886131;

    public static int already_start_camera_ar_leave_meeting=2131886132;

    public static int already_top=2131886133;

    public static int answer=2131886135;

    public static int app_name=2131886136;

    public static int application=2131886138;

    public static int applied=2131886139;

    public static int apply_camera_control=2131886140;

    public static int apply_for_add_device=2131886141;

    public static int apply_for_auth=2131886142;

    public static int apply_for_auth_success=2131886143;

    public static int apply_for_camera_control=2131886144;

    public static int apply_for_join_meeting=2131886145;

    public static int apply_for_mark=2131886146;

    public static int apply_for_microphone=2131886147;

    public static int apply_for_screen_control=2131886148;

    public static int apply_for_screen_share=2131886149;

    public static int apply_for_unmute_myself=2131886150;

    public static int apply_permission=2131886151;

    public static int apply_screen_control=2131886152;

    public static int attend_meeting_members=2131886154;

    public static int audio=2131886155;

    public static int auth_add_device=2131886159;

    public static int auth_camera_control=2131886160;

    public static int auth_join_meeting=2131886161;

    public static int auth_mark=2131886162;

    public static int auth_microphone=2131886163;

    public static int auth_screen_control=2131886164;

    public static int auth_screen_share=2131886165;

    public static int authorize=2131886166;

    public static int background=2131886167;

    public static int be_hang_up_on=2131886171;

    public static int bg_board=2131886172;

    public static int call=2131886181;

    public static int calling=2131886189;

    public static int camera=2131886190;

    public static int camera_already_activated=2131886191;

    public static int camera_already_used=2131886192;

    public static int camera_ar_no_camera=2131886193;

    public static int camera_ar_not_support=2131886194;

    public static int camera_control=2131886195;

    public static int camera_control_auth=2131886196;

    public static int camera_manage=2131886197;

    public static int camera_name=2131886198;

    public static int camera_not_enabled=2131886199;

    public static int camera_not_support_ptz_control=2131886200;

    public static int camera_switch=2131886201;

    public static int can_not_invite_myself=2131886202;

    public static int can_not_switch_because_marking=2131886203;

    public static int cancel=2131886204;

    public static int cancel_invite=2131886205;

    public static int cancel_meeting_pip=2131886206;

    public static int cancel_preset=2131886207;

    public static int cancel_vice_emcee=2131886209;

    public static int chat=2131886214;

    public static int chat_and_message=2131886215;

    public static int choose_plan=2131886217;

    public static int con_timeout_msg=2131886226;

    public static int confirm=2131886227;

    public static int confirm2=2131886228;

    public static int confirm_end_screen_share=2131886229;

    public static int confirm_on=2131886230;

    public static int confirm_set_as_vice_emcee=2131886231;

    public static int confirm_transfer_vice_emcee=2131886232;

    public static int contact_mute=2131886233;

    public static int control=2131886234;

    public static int cooperate_duration=2131886235;

    public static int copied_to_the_paste_board=2131886236;

    public static int custom_model=2131886239;

    public static int customized_model=2131886240;

    public static int d3_model=2131886241;

    public static int detail_camera=2131886242;

    public static int determine=2131886243;

    public static int device_is_offline=2131886244;

    public static int digital_man=2131886246;

    public static int disable_private_chat=2131886247;

    public static int download_cancel=2131886248;

    public static int download_fail_text=2131886249;

    public static int download_msg=2131886250;

    public static int dummy_button=2131886251;

    public static int dummy_content=2131886252;

    public static int edit_meeting=2131886253;

    public static int edit_success=2131886254;

    public static int emcee_agree_your_apply=2131886255;

    public static int emcee_reject_your_apply=2131886256;

    public static int emcee_screen_sharing=2131886257;

    public static int enabled=2131886258;

    public static int end=2131886259;

    public static int end_cooperate=2131886260;

    public static int end_mark=2131886261;

    public static int end_meeting=2131886262;

    public static int end_time=2131886263;

    public static int enlarge=2131886264;

    public static int enterprise_resource_library=2131886265;

    public static int et_search=2131886268;

    public static int execute_plan=2131886269;

    public static int execute_plan_script_failure_such_as_follow_reason=2131886270;

    public static int external_storage=2131886282;

    public static int failed_to_obtain_permission=2131886285;

    public static int fatal_net_error_tips_title=2131886289;

    public static int file_size_mb=2131886293;

    public static int file_size_unknown=2131886294;

    public static int finish=2131886295;

    public static int focus_enlarge=2131886296;

    public static int focus_reduce=2131886297;

    public static int gif=2131886302;

    public static int gmt_8=2131886303;

    public static int got_it=2131886304;

    public static int goto_add=2131886305;

    public static int h=2131886306;

    public static int h_m=2131886307;

    public static int handle_success=2131886308;

    public static int hang_up=2131886309;

    public static int has_no_content_in_window=2131886310;

    public static int has_no_more_data=2131886312;

    public static int helmet_can_not_activated=2131886313;

    public static int holographic_display=2131886315;

    public static int holographic_resources=2131886316;

    public static int host=2131886317;

    public static int hover_window_permission_is_not_enabled=2131886318;

    public static int image=2131886329;

    public static int image_save_successfully=2131886330;

    public static int in_meeting_audit=2131886331;

    public static int interaction_mark=2131886332;

    public static int interactive_rich_media=2131886333;

    public static int invite=2131886334;

    public static int invite_num=2131886335;

    public static int iot=2131886336;

    public static int join_meeting_audit=2131886338;

    public static int keep_off=2131886339;

    public static int kick_out_of_meeting=2131886340;

    public static int leave_meeting=2131886341;

    public static int link_microphone=2131886342;

    public static int load_error_click_to_reload=2131886343;

    public static int loading=2131886344;

    public static int loading_camera_view=2131886345;

    public static int loading_model_view=2131886346;

    public static int loading_progress=2131886347;

    public static int lock_window=2131886351;

    public static int long_click_to_save=2131886352;

    public static int lose_vice_emcee=2131886353;

    public static int mark_auth=2131886360;

    public static int media_server_connect=2131886381;

    public static int meeting_already_end=2131886382;

    public static int meeting_auth_apply=2131886383;

    public static int meeting_id=2131886384;

    public static int meeting_id2=2131886385;

    public static int meeting_is_coming_to_an_end=2131886386;

    public static int meeting_member=2131886387;

    public static int meeting_member2=2131886388;

    public static int meeting_order_end_time_can_not_before_original_order_end_time=2131886389;

    public static int meeting_settings=2131886390;

    public static int meeting_topic=2131886391;

    public static int member_invite=2131886392;

    public static int member_name_calling=2131886393;

    public static int membership_approval=2131886394;

    public static int membership_mte=2131886395;

    public static int message=2131886396;

    public static int microphone=2131886397;

    public static int mobile_network_connect=2131886398;

    public static int model=2131886399;

    public static int model_name=2131886400;

    public static int modify_meeting_name=2131886401;

    public static int modify_name=2131886402;

    public static int more=2131886403;

    public static int name_can_not_null=2131886439;

    public static int network_disconnect_text=2131886440;

    public static int network_error_screen_share_fail=2131886441;

    public static int network_lost=2131886442;

    public static int network_lost_connect_end_calling=2131886443;

    public static int next_step=2131886444;

    public static int no_camera_activate_auth=2131886445;

    public static int no_camera_auth=2131886446;

    public static int no_camera_view=2131886447;

    public static int no_microphone_auth=2131886449;

    public static int no_model=2131886450;

    public static int no_panorama=2131886451;

    public static int no_plan_script_to_execute=2131886452;

    public static int no_preset=2131886453;

    public static int normal=2131886455;

    public static int on=2131886459;

    public static int on_mark=2131886460;

    public static int one_to_one_not_support=2131886461;

    public static int open_microphone=2131886462;

    public static int order_server_err_text=2131886463;

    public static int other_share=2131886464;

    public static int over_device_num_limit=2131886465;

    public static int panorama=2131886466;

    public static int panorama_720_hall=2131886467;

    public static int panorama_image=2131886468;

    public static int panorama_video=2131886469;

    public static int panorama_video_hall=2131886470;

    public static int pause=2131886476;

    public static int pc_client_is_not_ready=2131886477;

    public static int people_in_meeting=2131886478;

    public static int people_no_answer=2131886479;

    public static int people_reject_your_invite=2131886480;

    public static int personal_resource_library=2131886516;

    public static int personal_version_not_support=2131886517;

    public static int personnel_mute=2131886518;

    public static int phone_camera=2131886519;

    public static int picture_upload_error_please_retry=2131886534;

    public static int pip_cancel=2131886535;

    public static int pip_over_limit=2131886536;

    public static int pip_start=2131886537;

    public static int plan_library=2131886538;

    public static int plan_script_is_running=2131886539;

    public static int plan_script_recording=2131886540;

    public static int please_allow_permission=2131886542;

    public static int please_almost_select_one_camera=2131886543;

    public static int please_check_network=2131886544;

    public static int please_enlarge_screen_to_camera_ar=2131886545;

    public static int please_enlarge_screen_to_mark=2131886546;

    public static int please_exit_bg=2131886547;

    public static int please_exit_model=2131886548;

    public static int please_exit_panorama=2131886549;

    public static int please_exit_screen_share=2131886550;

    public static int please_go_to_upload_material=2131886551;

    public static int please_go_to_upload_model=2131886552;

    public static int please_input=2131886553;

    public static int please_input_content=2131886554;

    public static int please_input_device_name=2131886555;

    public static int please_input_name=2131886556;

    public static int please_input_search_content=2131886557;

    public static int please_scan_qrcode_join_meeting=2131886558;

    public static int please_select_access_device=2131886559;

    public static int please_select_plan=2131886560;

    public static int please_select_preset=2131886561;

    public static int please_set_a_pc_client_as_vice_emcee=2131886562;

    public static int please_wait=2131886563;

    public static int pre_step=2131886564;

    public static int private_chat=2131886567;

    public static int private_chat_enable=2131886568;

    public static int public_resource_library=2131886569;

    public static int quit_cooperate=2131886570;

    public static int reduce=2131886577;

    public static int reject=2131886579;

    public static int reject_all=2131886580;

    public static int reject_in_other_client=2131886581;

    public static int request_add_device=2131886583;

    public static int request_detail_camera=2131886584;

    public static int request_for_add_device=2131886585;

    public static int request_for_detail_camera=2131886586;

    public static int request_for_microphone=2131886587;

    public static int request_microphone=2131886588;

    public static int reset=2131886589;

    public static int resource_download_cancel=2131886590;

    public static int resource_error=2131886591;

    public static int retry_get_mark_pic=2131886592;

    public static int robot_down=2131886593;

    public static int robot_up=2131886594;

    public static int screen_content_switch=2131886599;

    public static int screen_control_auth=2131886600;

    public static int screen_lock=2131886601;

    public static int screen_share=2131886602;

    public static int screen_share_fail=2131886603;

    public static int screen_share_id_error=2131886604;

    public static int screen_sharing=2131886605;

    public static int screen_shot=2131886606;

    public static int script_execute_fail_please_correct_vice_emcee_tenant_the_same_as_you=2131886607;

    public static int script_is_not_pause=2131886608;

    public static int search_meeting_member=2131886612;

    public static int search_plan_library=2131886614;

    public static int seedao=2131886615;

    public static int select=2131886616;

    public static int select_model=2131886617;

    public static int select_view=2131886618;

    public static int send=2131886621;

    public static int send_meeting_invite_success=2131886622;

    public static int set_as_meeting_pip=2131886628;

    public static int set_as_vice_emcee=2131886629;

    public static int settings=2131886630;

    public static int share=2131886631;

    public static int start=2131886632;

    public static int start_download=2131886633;

    public static int stop=2131886635;

    public static int switch_resource_library=2131886638;

    public static int sync_position=2131886639;

    public static int tenant_address_book=2131886641;

    public static int title_activity_fullscreen=2131886646;

    public static int transfer_vice_emcee=2131886647;

    public static int use_in_meeting=2131886653;

    public static int user_join_meeting=2131886654;

    public static int user_leave_meeting=2131886655;

    public static int user_on_mark=2131886656;

    public static int video=2131886659;

    public static int view_load_error_click_to_reload=2131886661;

    public static int you_are_invited_to_a_meeting=2131886664;

    public static int you_are_invited_to_a_video_call=2131886665;

    public static int your=2131886666;

    private string() {
    }
  }

  public static final class style {
    public static int AlertDialogCustom=2131951618;

    public static int BottomDialog=2131951863;

    public static int BottomDialog2=2131951865;

    public static int BottomDialog_Animation=2131951864;

    public static int ButtonStyle=2131951866;

    public static int Dialog=2131951872;

    public static int FullScreenTheme=2131951891;

    public static int KeepLiveTheme=2131951892;

    public static int MeetingEquipmentControlButton=2131951904;

    public static int OverflowMenuStyle=2131951906;

    public static int RadioButtonAppTheme=2131951955;

    public static int ThemeOverlay_Nesthope_android_FullscreenContainer=2131952229;

    public static int Theme_HSD=2131952126;

    public static int Theme_HSD_AppBarOverlay=2131952127;

    public static int Theme_HSD_PopupOverlay=2131952128;

    public static int Theme_Nesthope_android=2131952179;

    public static int Theme_Nesthope_android_Fullscreen=2131952180;

    public static int ToolbarNavigationButtonStyle=2131952232;

    public static int ToolbarStyle=2131952233;

    public static int ToolbarTheme=2131952234;

    public static int ToolbarTitleStyle=2131952235;

    public static int TranslucentNoTitleDialogTheme=2131952236;

    public static int Widget_Theme_Nesthope_android_ActionBar_Fullscreen=2131952447;

    public static int Widget_Theme_Nesthope_android_ButtonBar_Fullscreen=2131952448;

    public static int cameraControlItem=2131952458;

    public static int cameraControlItem_textView=2131952459;

    public static int checkbox_style=2131952461;

    public static int common_dialog_style=2131952462;

    public static int dialog_style=2131952465;

    public static int dialog_style2=2131952466;

    public static int divider=2131952467;

    public static int divider2=2131952468;

    public static int editTextField_form_content=2131952469;

    public static int form_item=2131952470;

    public static int form_item2=2131952471;

    public static int index_button=2131952472;

    public static int loading_dialog=2131952473;

    public static int navItemStyle=2131952474;

    public static int negativeBtnStyle=2131952475;

    public static int one_to_one_loading_text=2131952476;

    public static int one_to_one_loading_view=2131952477;

    public static int positiveBtnStyle=2131952480;

    public static int rTextViewStyle=2131952481;

    public static int rTextView_form_content_selector=2131952482;

    public static int rText_button=2131952483;

    public static int round_icon_style=2131952484;

    public static int screen_op_button=2131952485;

    public static int search=2131952486;

    public static int search2=2131952487;

    public static int switch_button_normal=2131952488;

    public static int textView_form_label=2131952489;

    public static int toolbar_title=2131952490;

    public static int toolbar_title2=2131952491;

    public static int windowAnimation=2131952497;

    private style() {
    }
  }

  public static final class styleable {
    public static int AspectRatioView_ratio=0;

    public static int[] AspectRatioView= {2130969668};

    public static int CircularProgressView_backColor=0;

    public static int CircularProgressView_backWidth=1;

    public static int CircularProgressView_progColor=2;

    public static int CircularProgressView_progFirstColor=3;

    public static int CircularProgressView_progStartColor=4;

    public static int CircularProgressView_progWidth=5;

    public static int CircularProgressView_progress=6;

    public static int[] CircularProgressView= {2130968693, 2130968694, 2130969632, 2130969633, 2130969634, 2130969635, 2130969636};

    public static int EditTextField_clearButtonDrawable=0;

    public static int EditTextField_clearButtonMode=1;

    public static int EditTextField_icon_direction=2;

    public static int EditTextField_icon_height=3;

    public static int EditTextField_icon_src_normal=4;

    public static int EditTextField_icon_tint=5;

    public static int EditTextField_icon_width=6;

    public static int[] EditTextField= {2130968854, 2130968855, 2130969194, 2130969195, 2130969196, 2130969199, 2130969200};

    public static int FullscreenAttrs_fullscreenBackgroundColor=0;

    public static int FullscreenAttrs_fullscreenTextColor=1;

    public static int[] FullscreenAttrs= {2130969156, 2130969157};

    public static int LoadingView_loadingCircleRadius=0;

    public static int LoadingView_loadingTextColor=1;

    public static int LoadingView_loadingTextSize=2;

    public static int[] LoadingView= {2130969408, 2130969409, 2130969410};

    public static int MaxHeightRecyclerView_max_height=0;

    public static int[] MaxHeightRecyclerView= {2130969456};

    public static int NavItemView_enabled=0;

    public static int NavItemView_image=1;

    public static int NavItemView_text=2;

    public static int NavItemView_textColor=3;

    public static int[] NavItemView= {2130969056, 2130969204, 2130969911, 2130969940};

    public static int ProportionView_proportion=0;

    public static int[] ProportionView= {2130969643};

    private styleable() {
    }
  }
}
