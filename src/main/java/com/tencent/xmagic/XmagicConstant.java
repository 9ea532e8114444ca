/*
 * Groups the string keys used with the effect API: effect type names such as the ones
 * isDeviceSupport documents, feature switch names, and parameter names for beauty, body, makeup
 * and mask settings. Each constant is only a string value, so editing a value changes which key is
 * sent while every caller still compiles. Interface fields are implicitly public, static and
 * final, so the explicit public static on some of them changes nothing. Because EffectName extends
 * BeautyConstant, every beauty key can also be reached as EffectName.X.
 */
package com.tencent.xmagic;

public class XmagicConstant {
    /**
     * A class rather than an interface, so its fields carry explicit static final modifiers.
     * ACE_3D_AGENT's value does not follow the upper-case _AGENT form of the others, so agent
     * names cannot be derived from a pattern.
     */
    public static class AgentType {
        public static final String BG_SEG_AGENT = "BG_SEG_AGENT";
        public static final String BG_WX_SEG_AGENT = "BG_WX_SEG_AGENT";
        public static final String HAIR_SEG_AGENT = "HAIR_SEG_AGENT";
        public static final String HEAD_SEG_AGENT = "HEAD_SEG_AGENT";
        public static final String BODY_AGENT = "BODY_AGENT";
        public static final String HAND_AGENT = "HAND_AGENT";
        public static final String ACE_3D_AGENT = "Ace_3d_Engine";
        public static final String BODY3D_POINT_AGENT = "BODY3D_POINT_AGENT";
    }

    public interface CustomEventKey {
        String ENABLE_AVATAR_IDLE_EXPRESSION = "event.script.lightsdk.CustomEvent.EnableAvatarIdleExpression"; //开启关闭Avatar闲时的表情动画。
    }

    /**
     * Adds four effect type names on top of every key inherited from BeautyConstant.
     */
    public interface EffectName extends BeautyConstant {
        String EFFECT_MOTION = "motion";
        String EFFECT_SEGMENTATION = "segmentation";
        String EFFECT_LUT = "lut";
        String EFFECT_MAKEUP = "makeup";
    }

    /**
     * The values use different naming styles: most are dotted ai.*.enable switches, while others
     * look like auto_beauty_switch or beauty.onlyWhitenSkin. Copy each string exactly and do not
     * rebuild it from a pattern.
     */
    public interface FeatureName {
        String HAND_DETECT = "ai.hand.enable";
        String ANIMOJI_52_EXPRESSION = "ai.3dmmV2.enable";
        String BODY_3D_POINT = "ai.body3dpoint.enable";
        String SMART_BEAUTY = "auto_beauty_switch"; //自适应美颜开关
        String SEGMENTATION_SKIN = "ai.segmentation.skin.enable";//人像分割皮肤区域
        String WHITEN_ONLY_SKIN_AREA = "beauty.onlyWhitenSkin";//美白只生效于皮肤（打开时美白只在皮肤区域生效，不影响其他区域）
        String AI_FACE_STATIC_FEATURE_ENABLE = "ai.faceStaticFeature.enable";
    }

    /**
     * Holds the single key for overall makeup strength, kept apart from the per-part makeup keys
     * in BeautyConstant.
     */
    public interface MakeUpEffKey {
        String MAKEUP_EFF_KEY = "makeup.strength";
    }

    /**
     * Segmentation ids, separate from the EFFECT_SEGMENTATION effect type name in EffectName.
     */
    public interface SegmentationId {
        String CUSTOM_SEG_ID = "video_empty_segmentation";
        String GREENSCREEN_SEG_ID = "video_greenscreen";
    }

    /**
     * One flat namespace of setting keys. Prefixes such as smooth., beauty., basicV7., body. and
     * liquefaction. group related settings, but they are part of the value and not added anywhere
     * else.
     */
    public interface BeautyConstant {
        String BEAUTY_SMOOTH = "smooth.smooth";
        String BEAUTY_TOOTH_WHITEN = "beauty.toothWhiten";
        String BEAUTY_NOSE_THIN = "basicV7.thinNose";
        String BEAUTY_NOSE_WING = "basicV7.noseWing";
        /**
         * Not among the keys in BEAUTY_EFF_KEYS, unlike the three nose keys around it.
         */
        String BEAUTY_NOSE_BRIDGE_WIDTH = "basicV7.noseBridgeWidth";
        String BEAUTY_NOSE_HEIGHT = "basicV7.noseHeight";
        /**
         * Still implicitly final despite the explicit modifiers, and it is referenced by name
         * inside BEAUTY_EFF_KEYS below.
         */
        public static String BEAUTY_SHARPEN = "smooth.sharpen";
        /**
         * Holds 49 keys. Only constants declared above are referenced by name; later ones appear
         * as literals, because naming a later field in this initializer would be a forward
         * reference that Java rejects. A change to BEAUTY_ROSY, BEAUTY_WHITEN or similar must
         * therefore be copied here by hand. The reference is final but its elements are not, so
         * treat the contents as read-only.
         */
        public static String BEAUTY_EFF_KEYS[] = {
                BEAUTY_SMOOTH,
                "beauty.lutFoundationAlpha",
                "smooth.rosy",
                "beauty.imageContrastAlpha",
                "smooth.saturation",
                "beauty.lutClearAlpha",
                BEAUTY_SHARPEN,
                "basicV7.enlargeEye",
                "basicV7.faceJaw",
                "basicV7.vFace",
                "basicV7.thinFace",
                "basicV7.cheekboneThin",
                "basicV7.chin",
                "basicV7.shortFace",
                "liquefaction.basic3",
                "basicV7.forehead",
                "beauty.eyeLighten",
                "basicV7.eyeDistance",
                "basicV7.eyeAngle",
                "basicV7.eyeWidth",
                "basicV7.eyeHeight",
                "basicV7.eyebrowAngle",
                "basicV7.eyebrowDistance",
                "basicV7.eyebrowHeight",
                "basicV7.eyebrowLength",
                "basicV7.eyebrowThickness",
                "basicV7.eyebrowRidge",
                BEAUTY_NOSE_THIN,
                BEAUTY_NOSE_WING,
                BEAUTY_NOSE_HEIGHT,
                BEAUTY_TOOTH_WHITEN,
                "beauty.removeWrinkle",
                "beauty.removeLawLine",
                "beauty.removeEyeBags",
                "basicV7.mouthSize",
                "basicV7.mouthHeight",
                "basicV7.mouthWidth",
                "basicV7.mouthPosition",
                "basicV7.smileFace",
                "basicV7.natureFace",
                "basicV7.godnessFace",
                "basicV7.maleGodFace",
                "body.legStretch",
                "body.thinShoulderStrength",
                "body.waistStrength",
                "body.autothinBodyStrength",
                "body.slimLegStrength",
                "body.slimHeadStrength",
                "body.enlargeChestStrength",
        };

        /**
         * Same value as the literal third entry of BEAUTY_EFF_KEYS; the two must stay equal.
         */
        String BEAUTY_ROSY = "smooth.rosy";
        String BEAUTY_WHITEN = "beauty.lutFoundationAlpha";
        /**
         * Neither of these whitening variants appears in BEAUTY_EFF_KEYS, which only has the base
         * lutFoundationAlpha key.
         */
        public static String BEAUTY_WHITEN_2 = "beauty.lutFoundationAlpha2";
        public static String BEAUTY_WHITEN_3 = "beauty.lutFoundationAlpha3";
        String BEAUTY_CONTRAST = "beauty.imageContrastAlpha";
        String BEAUTY_SATURATION = "smooth.saturation";
        String BEAUTY_CLEAR = "beauty.lutClearAlpha";


        String BEAUTY_ENLARGE_EYE = "basicV7.enlargeEye";
        String BEAUTY_EYE_LIGHTEN = "beauty.eyeLighten";
        String BEAUTY_EYE_DISTANCE = "basicV7.eyeDistance";
        String BEAUTY_EYE_ANGLE = "basicV7.eyeAngle";
        String BEAUTY_EYE_WIDTH = "basicV7.eyeWidth";
        String BEAUTY_EYE_HEIGHT = "basicV7.eyeHeight";

        String BEAUTY_EYEBROW_DISTANCE = "basicV7.eyebrowDistance";
        String BEAUTY_EYEBROW_HEIGHT = "basicV7.eyebrowHeight";
        String BEAUTY_EYEBROW_LENGTH = "basicV7.eyebrowLength";
        String BEAUTY_EYEBROW_ANGLE = "basicV7.eyebrowAngle";
        String BEAUTY_EYEBROW_THICKNESS = "basicV7.eyebrowThickness";
        String BEAUTY_EYEBROW_RIDGE = "basicV7.eyebrowRidge";


        String BEAUTY_FACE_JAW = "basicV7.faceJaw";
        String BEAUTY_FACE_SHORT = "basicV7.shortFace";
        String BEAUTY_FACE_V = "basicV7.vFace";
        String BEAUTY_FACE_THIN = "basicV7.thinFace";
        String BEAUTY_FACE_THIN_CHEEKBONE = "basicV7.cheekboneThin";
        String BEAUTY_FACE_THIN_CHIN = "basicV7.chin";

        String BEAUTY_FACE_NATURE = "basicV7.natureFace";
        String BEAUTY_FACE_GODNESS = "basicV7.godnessFace";
        String BEAUTY_SMILE_FACE = "basicV7.smileFace";

        String BEAUTY_MOUTH_SIZE = "basicV7.mouthSize";
        String BEAUTY_MOUTH_HEIGHT = "basicV7.mouthHeight";
        String BEAUTY_MOUTH_WIDTH = "basicV7.mouthWidth";
        String BEAUTY_MOUTH_POSITION = "basicV7.mouthPosition";


        String BEAUTY_FACE_FOREHEAD = "basicV7.forehead";

        /**
         * Absent from BEAUTY_EFF_KEYS, as are the denoise, tint, warmth, lipstick, softlight and
         * red cheek keys below.
         */
        String BEAUTY_NASION = "basicV7.nasion";

        String BODY_LEG_STRETCH = "body.legStretch";
        String BODY_THIN_SHOULDER_STRENGTH = "body.thinShoulderStrength";
        String BODY_WAIST_STRENGTH = "body.waistStrength";
        String BODY_AUTOTHIN_BODY_STRENGTH = "body.autothinBodyStrength";
        String BODY_SLIM_LEG_STRENGTH = "body.slimLegStrength";
        String BODY_SLIM_HEAD_STRENGTH = "body.slimHeadStrength";
        String BODY_ENLARGE_CHEST_STRENGTH = "body.enlargeChestStrength";

        /**
         * Its value appears as a literal in BEAUTY_EFF_KEYS, between shortFace and forehead.
         */
        String BEAUTY_FACE_BASIC = "liquefaction.basic3";
        public static String BEAUTY_IMAGE_DENOISE = "postEffect.denoise";
        String BEAUTY_IMAGE_TINT = "beauty.imageTint";
        String BEAUTY_IMAGE_WARMTH = "beauty.imageWarmth";

        String BEAUTY_MOUTH_LIPSTICK = "beauty.faceFeatureLipsLut";

        String BEAUTY_FACE_REMOVE_EYE_BAGS = "beauty.removeEyeBags";
        String BEAUTY_FACE_REMOVE_LAW_LINE = "beauty.removeLawLine";
        String BEAUTY_FACE_REMOVE_WRINKLE = "beauty.removeWrinkle";
        String BEAUTY_FACE_SOFTLIGHT = "beauty.faceFeatureSoftlight";
        String BEAUTY_FACE_RED_CHEEK = "beauty.faceFeatureRedCheek";
        //Specific id of face
        public static String BEAUTY_FACE_NATURE_ID = "nature";
        String BEAUTY_FACE_FEMALE_GOD_ID = "femaleGod";
        String BEAUTY_FACE_MALE_GOD_ID = "maleGod";
        String BEAUTY_FACE_MALE_GOD = "basicV7.maleGodFace";

        /**
         * Eye makeup texture keys share the beauty.faceFeatureEyesMakeup. prefix; each has a
         * matching mask key below under beauty.eyesMakeup.mask.
         */
        String BEAUTY_FACE_MAKEUP_EYEBROW = "beauty.faceFeatureEyesMakeup.eyebrow";
        String BEAUTY_FACE_MAKEUP_EYELASH = "beauty.faceFeatureEyesMakeup.eyelash";
        String BEAUTY_FACE_MAKEUP_EYE_SHADOW = "beauty.faceFeatureEyesMakeup.eyeShadow";
        String BEAUTY_FACE_MAKEUP_EYE_LINER = "beauty.faceFeatureEyesMakeup.eyeLiner";
        String BEAUTY_FACE_MAKEUP_EYE_SEQUINS = "beauty.faceFeatureEyesMakeup.eyeSequins";
        String BEAUTY_FACE_MAKEUP_EYEBALL = "beauty.faceFeatureEyesMakeup.eyeball";

        /**
         * Each mask key's last segment matches a texture key above: eyebrow, eyelash, eyeShadow,
         * eyeLiner, eyeSequins and eyeball.
         */
        String BEAUTY_EYEBROW_MASK = "beauty.eyesMakeup.mask.eyebrow";
        String BEAUTY_EYELASH_MASK = "beauty.eyesMakeup.mask.eyelash";
        String BEAUTY_EYE_SHADOW_MASK = "beauty.eyesMakeup.mask.eyeShadow";
        String BEAUTY_EYE_LINER_MASK = "beauty.eyesMakeup.mask.eyeLiner";
        String BEAUTY_EYE_SEQUINS_MASK = "beauty.eyesMakeup.mask.eyeSequins";
        String BEAUTY_EYEBALL_MASK = "beauty.eyesMakeup.mask.eyeball";

        /**
         * Like the softlight and lips mask keys after it, this uses a two-segment path under
         * beauty. and is not in BEAUTY_EFF_KEYS.
         */
        String BEAUTY_MAKEUP_MULTIPLY_MULTIPLY_MASK = "beauty.makeupMultiply.multiplyMask";

        String BEAUTY_SOFTLIGHT_SOFTLIGHT_MASK = "beauty.softLight.softLightMask";

        String BEAUTY_LIPS_LIPS_MASK = "beauty.lips.lipsMask";
    }
}
