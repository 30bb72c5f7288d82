/*
 * Caches dictionary display settings fetched from another app module, keyed by source, along with
 * the fonts those settings name, keyed by font name, in one lazily created shared instance.
 * initDicCellLayoutConfigIfNeed fires a synchronous event, turns each returned data map into a
 * DicCellLayoutConfig and registers its fonts as a side effect; the getters then read those
 * caches. replaceFont renders HTML text and applies custom typeface spans to characters marked by
 * regex matches, loading any font not yet cached from the app's assets. Spell audio playback is
 * also handed to another module by event.
 */
package com.nd.module_collections.sdk.extend.dictionary;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryEvents;
import com.nd.module_collections.sdk.extend.dictionary.constants.DictionaryExtraDataKeys;
import com.nd.module_collections.ui.utils.CommonUtils;
import com.nd.module_collections.ui.utils.CustomTypefaceSpan;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DictionaryHelper implements DictionaryEvents, DictionaryExtraDataKeys {

    /**
     * Event name sent to fetch layout and font settings for the comma-joined sources.
     */
    private static final String EVENT_CISHU_COLLECTION_CATALOG_FONT = "cishu_collection_catalog_config_event";

    private static final String TAG = "DictionaryHelper";

    //辞书Cell配置信息单例对象
    private static DictionaryHelper sInstance = null;

    //辞书Cell配置信息集合
    private Map<String, DicCellLayoutConfig> mDicCellLayoutConfigMap = new HashMap<String, DicCellLayoutConfig>();

    //辞书Font集合
    private Map<String, DicFont> mDicFontMap = new HashMap<String, DicFont>();

    /**
     * 获取单例对象
     */
    public static DictionaryHelper INSTANCE() {
        // Created on the first call and reused by every later call, so both caches last as long as
        // the class stays loaded.
        if (null == sInstance) {
            sInstance = new DictionaryHelper();
        }
        return sInstance;
    }

    /**
     * 构造方法
     */
    private DictionaryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取辞书Cell配置信息集合
     */
    private Map<String, DicCellLayoutConfig> getDicCellLayoutConfigMap() {
        return mDicCellLayoutConfigMap;
    }

    /**
     * 从辞书Cell信息集合中获取数据
     */
    public DicCellLayoutConfig getDicCellLayoutConfigFromMap(String source) {

        // Returns null until initDicCellLayoutConfigIfNeed has stored a config for this source.
        DicCellLayoutConfig dicCellLayoutConfig = null;
        Map<String, DicCellLayoutConfig> map = getDicCellLayoutConfigMap();
        if (null != map) {
            if (map.containsKey(source)) {
                dicCellLayoutConfig = map.get(source);
            }
        }
        return dicCellLayoutConfig;
    }

    /**
     * 构建辞书显示信息，并保存
     */
    public void initDicCellLayoutConfigIfNeed(Context context, List<String> sources) {

        MapScriptable inputMap = new MapScriptable();
        // Sources are joined with commas, so ["a", "b"] becomes "a,b". A null or empty list sends
        // an empty string.
        StringBuffer sourcesString = new StringBuffer();

        if (null != sources && !sources.isEmpty()) {
            for(Iterator it = sources.iterator(); it.hasNext();) {
                sourcesString.append(it.next());
                if(it.hasNext()) {
                    sourcesString.append(",");
                }
            }
        }
        inputMap.put("source", sourcesString.toString());
        try {
            // Blocks until the event's handlers return. Only the first result map is read, and it
            // must hold result as Boolean true and data as a Map array; any other shape leaves the
            // cache unchanged.
            MapScriptable[] resultsMaps = AppFactory.instance().triggerEventSync(context, EVENT_CISHU_COLLECTION_CATALOG_FONT, inputMap);

            if (null != resultsMaps) {

                if (resultsMaps.length > 0 && null != resultsMaps[0]) {

                    MapScriptable resultMap = resultsMaps[0];
                    if (resultMap.containsKey("result")) {
                        Object result = resultMap.get("result");
                        if (null != result && result instanceof Boolean) {
                            if ((Boolean) result) {
                                if (resultMap.containsKey("data")) {
                                    Object o = resultMap.get("data");
                                    if (o instanceof Map[]) {
                                        Map[] dataArray = (Map[]) o;
                                        DicCellLayoutConfig temp = null;
                                        for (Map map: dataArray) {
                                            if (null != map) {
                                                temp = buildDicCellLayoutConfig(map);
                                                String source = temp.getSource();
                                                // A config is stored only when its source is
                                                // non-empty and no non-null config is cached for it
                                                // yet. The first fetch for a source wins, and later
                                                // fetches never overwrite it.
                                                if (null != temp && !TextUtils.isEmpty(source) &&
                                                        (!mDicCellLayoutConfigMap.containsKey(source) || null == mDicCellLayoutConfigMap.get(source))) {
                                                    mDicCellLayoutConfigMap.put(source, temp);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Exception e) {
            // Any exception from the event or from parsing is logged at info level and swallowed.
            // Configs stored before the failure stay cached.
            Log.i(TAG, "initDicCellLayoutConfigIfNeed Exception", e);
        }
    }
    /**
     * Single-source convenience overload. A null source is appended by StringBuffer as the text
     * "null".
     */
    public void initDicCellLayoutConfigIfNeed(Context context, String source) {
        List<String> sources = new ArrayList<String>();
        sources.add(source);
        initDicCellLayoutConfigIfNeed(context, sources);
    }


    /**
     * Reads each key only when it is present with the expected type; otherwise it uses defaults:
     * source null, layout 0, default catalog name empty, each font null. Every font that is built
     * is also registered in the font cache by name, so getDicFont can reach it as soon as the
     * config is parsed.
     */
    private DicCellLayoutConfig buildDicCellLayoutConfig(Map map) {

        DicCellLayoutConfig dicCellLayoutConfig = null;
        if (null != map) {
            dicCellLayoutConfig = new DicCellLayoutConfig();
            dicCellLayoutConfig.setSource(map.containsKey("source") && map.get("source") instanceof String ?
                    (String)map.get("source") : null);
            // The cast unboxes the Integer. A layout sent as another number type, such as Long,
            // falls back to 0.
            dicCellLayoutConfig.setLayout(map.containsKey("layout") && map.get("layout") instanceof Integer ?
                    (int)map.get("layout") : 0);
            dicCellLayoutConfig.setDefaultCatalogName(map.containsKey("default_catalog_name") && map.get("default_catalog_name") instanceof String ?
                    (String)map.get("default_catalog_name") : "");
            dicCellLayoutConfig.setTitle_font(map.containsKey("title_font") && map.get("title_font") instanceof Map ?
                    buildDicFont(map, "title_font") : null);
            saveToDicFontMap(dicCellLayoutConfig.getTitle_font());
            dicCellLayoutConfig.setText_font(map.containsKey("text_font") && map.get("text_font") instanceof Map ?
                    buildDicFont(map, "text_font") : null);
            saveToDicFontMap(dicCellLayoutConfig.getText_font());
            dicCellLayoutConfig.setSpell_font(map.containsKey("spell_font") && map.get("spell_font") instanceof Map ?
                    buildDicFont(map, "spell_font") : null);
            saveToDicFontMap(dicCellLayoutConfig.getSpell_font());
            dicCellLayoutConfig.setUndefine_font(map.containsKey("undefine_font") && map.get("undefine_font") instanceof Map ?
                    buildDicFont(map, "undefine_font") : null);
            saveToDicFontMap(dicCellLayoutConfig.getUndefine_font());
        }
        return dicCellLayoutConfig;
    }

    /**
     * Reads font_name, font_path and font_object from the nested map under key. Any entry that is
     * missing or of the wrong type stays null, so a DicFont can exist without a Typeface.
     */
    private DicFont buildDicFont(Map map, String key) {

        DicFont dicFont = null;
        if (map.containsKey(key) && map.get(key) instanceof Map) {
            Map m = (Map) map.get(key);
            dicFont = new DicFont();
            dicFont.setName(m.containsKey("font_name") && m.get("font_name") instanceof String ?
                    (String)m.get("font_name") : null);
            dicFont.setPath(m.containsKey("font_path") && m.get("font_path") instanceof String ?
                    (String)m.get("font_path") : null);
            dicFont.setFont(m.containsKey("font_object") && m.get("font_object") instanceof Typeface ?
                    (Typeface)m.get("font_object") : null);
        }
        return dicFont;
    }

    public Map<String, DicFont> getDicFontMap() {
        return mDicFontMap;
    }

    /**
     * Keyed by the font's name, which may be null. An existing non-null entry is kept, so the
     * first font registered under a name wins. Null fonts are ignored.
     */
    private void saveToDicFontMap(DicFont dicFont) {

        if (null != mDicFontMap && null != dicFont) {
            String fontName = dicFont.getName();
            if (!mDicFontMap.containsKey(fontName) || null == mDicFontMap.get(fontName)) {
                mDicFontMap.put(fontName, dicFont);
            }
        }
    }

    private DicFont getDicFontFromMap(String fontName) {

        return null != mDicFontMap &&  mDicFontMap.containsKey(fontName) ? mDicFontMap.get(fontName) : null;
    }

    /**
     * Null when no config is cached for the source or when the config carries no undefine_font.
     */
    public DicFont getDicFontForUndefine(String source) {

        DicFont dicFont = null;
        Map<String, DicCellLayoutConfig> map = getDicCellLayoutConfigMap();
        if (null != map && map.containsKey(source) && null != map.get(source)) {
            dicFont = map.get(source).getUndefine_font();
        }
        return dicFont;
    }

    public static String getTypeFacePath(String fontName) {
        // Builds the asset path for a font: "HZXY-SHUSONGFONT" gives
        // "webapp/assets/HZXY-SHUSONGFONT.ttf". A null or empty name gives an empty string.
        return !TextUtils.isEmpty(fontName) ? ("webapp/assets/" + fontName + ".ttf") : "";
    }

    public static final void playSpellAudio(Context context, Favorite mFavorite) {

        // Plays only when the favorite's extra data holds a String under dic_spell_file_path;
        // otherwise nothing happens.
        if (null != mFavorite && null != mFavorite.content && null != mFavorite.content.extra_data &&
                mFavorite.content.extra_data.containsKey("dic_spell_file_path") &&
                mFavorite.content.extra_data.get("dic_spell_file_path") instanceof String) {
            String spellFilePath = (String)mFavorite.content.extra_data.get("dic_spell_file_path");
            playSpellAudio(context, spellFilePath);
        }
    }

    public static final void playSpellAudio(Context context, String filePath) {

        MapScriptable scriptable = new MapScriptable();
        scriptable.put("dic_spell_file_path", filePath);
        // Playback is delegated to whichever module handles this event, and the returned results
        // are ignored.
        AppFactory.instance().triggerEventSync(context, "cishu_collection_play_audio", scriptable);
    }

    /**
     * 辞书中替换使用自定义字体的文字
     * @param content 内容
     * @param ptn 正则
     * @return SpannableString
     */
    public static SpannableString replaceFont(String content, String ptn) {

        // Matches are collected from the original text before Html.fromHtml rewrites it into plain
        // rendered text.
        List<String> fontList = new ArrayList<String>();

        SpannableString spannable = new SpannableString(content);

        Pattern p = Pattern.compile(ptn);
        Matcher m = p.matcher(spannable);
        while (m.find()) {
            fontList.add(m.group());
        }

        spannable = SpannableString.valueOf(Html.fromHtml(spannable
                .toString()));
        // Characters are compared by value with the tag content of every match, so only
        // single-character contents can match. Every occurrence of such a character in the
        // rendered text is styled, not only the one the match came from.
        for (int i = 0; i < spannable.length(); i++) {
            char ch = spannable.charAt(i);
            Character c = new Character(ch);
            for (String temp : fontList) {
                if (c.toString().equals(CommonUtils.getTagContent(temp))) {
                    // The longer name is tested first because "Hzxy-shusongfont2" also contains
                    // "Hzxy-shusongfont"; swapping the checks would give the first font to the
                    // second font's characters. Names are uppercased before lookup, giving for
                    // example "HZXY-SHUSONGFONT2".
                    if (temp.contains(HZXY_SHUSONGFONT2)) {
                        setSpan(spannable, i, HZXY_SHUSONGFONT2.toUpperCase());
                    } else if (temp.contains(HZXY_SHUSONGFONT)) {
                        setSpan(spannable, i, HZXY_SHUSONGFONT.toUpperCase());
                    }
                }
            }
        }
        return spannable;
    }

    public static final String HZXY_SHUSONGFONT = "Hzxy-shusongfont";
    public static final String HZXY_SHUSONGFONT2 = "Hzxy-shusongfont2";

    /**
     * 生成字体用的span
     * @param ss SpannableString
     * @param charOfPosition 特殊用字（字体）的位置
     * @param fontName 字体名称
     */
    private static void setSpan(SpannableString ss, int charOfPosition, String fontName) {
        // The font is looked up, or loaded from its asset path, under the uppercased name. If the
        // font or its Typeface is missing, the character is left unstyled. The span covers exactly
        // the one character at charOfPosition.
        DicFont font = DictionaryHelper.INSTANCE().getDicFont(fontName, getTypeFacePath(fontName));
        if (null != font && null != font.getFont()) {
            ss.setSpan(new CustomTypefaceSpan(font.getFont()), charOfPosition, charOfPosition + 1,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * 字体对象获取
     * @param name 字体名称
     * @param path 字体地址
     * @return  DicFont
     */
    public DicFont getDicFont(String name, String path) {

        // The cache lookup is an exact key match, so a font registered from config under a
        // different case is not found and is loaded from assets instead.
        DicFont dicFont  =getDicFontFromMap(name);
        if (null == dicFont) {
            try {
                // Loads from the application's assets; a missing or unreadable file throws, which
                // is logged and turned into a null result. Failed loads are not cached, so each
                // later call tries the asset again, while a successful load is cached under name.
                Typeface tf = Typeface.createFromAsset(AppFactory.instance()
                        .getApplicationContext().getAssets(), path);
                if (null != tf) {
                    dicFont = new DicFont();
                    dicFont.setName(name);
                    dicFont.setPath(path);
                    dicFont.setFont(tf);
                    saveToDicFontMap(dicFont);
                }

            } catch (Exception e) {
                Log.w(TAG, "getDicFont exception", e);
                dicFont = null;
            }
        }
        return dicFont;
    }
}
