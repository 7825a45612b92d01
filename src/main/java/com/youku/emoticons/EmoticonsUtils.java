/*
 * Loads emoticon definitions from a bundled XML asset into a database and an in-memory lookup,
 * then turns bracketed keys in text into image spans. initEmoticonsData works on a background
 * thread: it parses the asset with parseXml, inserts each set, reads the sets back and indexes
 * every bean by its content in beanMap through mapEmoticons. decodeStr, getEmBean and addToEditTxt
 * depend on that map being filled first. They use decodeEmoticon and formatContent to convert
 * between the [name] form and the bare key. The builder methods read sets from the database and
 * pair them with function entries from resource arrays.
 */
package com.youku.emoticons;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.Xml;
import android.widget.TextView;

import com.youku.emoticons.bean.EmoticonBean;
import com.youku.emoticons.bean.EmoticonSetBean;
import com.youku.emoticons.bean.MediaBean;
import com.youku.emoticons.db.DBHelper;
import com.youku.emoticons.utils.EmoticonsKeyboardBuilder;
import com.youku.emoticons.utils.Utils;
import com.youku.emoticons.utils.imageloader.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EmoticonsUtils {

    static String TAG = "EmoticonsUtils";

    /**
     * Filled by the loader thread and read by other callers, hence the synchronized wrapper;
     * insertion order follows set order, and on a repeated content key the first bean stays.
     */
    static Map<String, EmoticonBean> beanMap = Collections.synchronizedMap(new LinkedHashMap<String, EmoticonBean>());

    /**
     * Replaced twice by the loader thread: first with the parsed sets, then with the sets as read
     * back from the database.
     */
    static ArrayList<EmoticonSetBean> beanSets = new ArrayList<EmoticonSetBean>();

    /**
     * Matches one bracketed key made of ASCII letters, digits or CJK ideographs in the range 4E00
     * to 9FA5, for example [smile]; empty brackets never match because at least one character is
     * required.
     */
    public static String pattern = "\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]";

    public static void initEmoticonsData(final Context context) {

        Log.i(TAG, "initEmoticonsData");

        Thread thread = new Thread(new Runnable() {
            public void run() {
                DBHelper dbHelper = new DBHelper(context);
                dbHelper.removeAllEmoticonBeans();

                InputStream inStream;
                try {
                    inStream = context.getAssets().open("emoticons3.xml");
                    beanSets = parseXml(inStream);

                    // Set ids start at 1 and follow the order in which the sets appear in the
                    // asset.
                    int id = 1;
                    for (EmoticonSetBean setBean : beanSets) {
                        dbHelper.insertEmoticonSet(id++, setBean);
                    }

                    // The sets are read back from the database rather than reused from parsing,
                    // and only then indexed, so the map holds the beans as the database returns
                    // them.
                    beanSets = dbHelper.queryAllEmoticonSet();
                    mapEmoticons(beanSets);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs after the try block, so the helper is released and the init flag set even
                // when opening or reading the asset threw an IOException.
                dbHelper.cleanup();

                Utils.setIsInitDb(context, true);
            }
        });
        thread.start();
    }

    /**
     * Expects the bracketed form, so [smile] is looked up as smile.
     */
    public static EmoticonBean getEmBean(String emKey) {
        return beanMap.get(decodeEmoticon(emKey));
    }

    public static void addToEditTxt(Context context, TextView tv, EmoticonBean bean) {
        // The span covers the whole bracketed text, so the inserted characters form the same key
        // that decodeStr later recognises.
        String imageKey = formatContent(bean);
        SpannableString spannableString = new SpannableString(imageKey);

        Drawable drawable = ImageLoader.getInstance(context).getDrawable(bean.iconUri);
        // The icon is drawn square at the text size in pixels; the intrinsic size is used only if
        // that value is negative.
        int width = Float.valueOf(tv.getTextSize()).intValue();
        if (width < 0) {
            width = drawable.getIntrinsicWidth();
        }
        int height = Float.valueOf(tv.getTextSize()).intValue();
        if (height < 0) {
            height = drawable.getIntrinsicHeight();
        }

        // Without a drawable the bracketed text goes in plain, as decodeStr leaves it.
        if (drawable != null) {
            drawable.setBounds(0, 0, width, height);

            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

            spannableString.setSpan(span, 0, imageKey.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Inserted at the selection start, ahead of any selected text, which stays in place.
        int index = tv.getSelectionStart();
        Editable edit = tv.getEditableText();

        edit.insert(index, spannableString);
    }

    public static SpannableString decodeStr(Context context, TextView tv, String str) {
        SpannableString ss = new SpannableString(str);

        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(str);
        // Icons are a quarter larger than the text: a 40 px text size gives 40 + 40 / 4 = 50 px.
        int size = Float.valueOf(tv.getTextSize()).intValue() + Float.valueOf(tv.getTextSize()).intValue() / 4;
        while (m.find()) {
            String emKey = m.group();

            String imageKey = decodeEmoticon(emKey);

            // Keys not in beanMap, or whose drawable comes back null, are left as plain text.
            EmoticonBean bean = beanMap.get(imageKey);
            if (bean != null) {
                Drawable drawable = ImageLoader.getInstance(context).getDrawable(bean.iconUri);

                if (drawable != null) {
                    drawable.setBounds(0, 0, size < 0 ? drawable.getIntrinsicWidth() : size, size < 0 ? drawable
                            .getIntrinsicHeight() : size);

                    ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);

                    ss.setSpan(span, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

            }

        }

        return ss;
    }

    /**
     * For example [smile] becomes smile; a string lacking either bracket is not stripped, and an
     * empty string is returned instead.
     */
    protected static String decodeEmoticon(String emKey) {
        String imageKey = "";
        if (emKey.startsWith("[") && emKey.endsWith("]")) {
            imageKey = emKey.substring(1, emKey.length() - 1);
        }
        return imageKey;
    }

    /**
     * Inverse of decodeEmoticon: content smile becomes [smile].
     */
    protected static String formatContent(EmoticonBean bean) {
        return "[" + bean.content + "]";
    }

    public static EmoticonsKeyboardBuilder getSimpleBuilder(Context context) {
        // Differs from the other builders only in passing 0 as exceptType to the set query.
        return getBuilder(context, R.array.apps_func, R.array.apps_func_icon, 0);
    }

    public static EmoticonsKeyboardBuilder getChatBuilder(Context context) {
        return getBuilder(context, R.array.apps_func, R.array.apps_func_icon);
    }

    public static EmoticonsKeyboardBuilder getBuilder(Context context) {
        return getBuilder(context, R.array.apps_func, R.array.apps_func_icon);
    }

    protected static EmoticonsKeyboardBuilder getBuilder(Context context, int funcNames, int funcIcons,
            Integer... exceptType) {
        EmoticonsKeyboardBuilder builder = new EmoticonsKeyboardBuilder();

        DBHelper dbHelper = new DBHelper(context);
        // exceptType arrives as an empty array when callers pass no extra arguments.
        builder.mEmoticonSetBeanList = dbHelper.queryEmoticonSet(exceptType);
        dbHelper.cleanup();

        String[] apps = context.getResources().getStringArray(funcNames);
        String[] appsIcon = context.getResources().getStringArray(funcIcons);
        // The two resource arrays are paired by index, so funcIcons needs at least as many entries
        // as funcNames; each entry's id is its index.
        for (int i = 0; i < apps.length; i++) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setId(i);
            mediaBean.setIcon(appsIcon[i]);
            mediaBean.setFuncName(apps[i]);
            builder.mMediaBeanList.add(mediaBean);
        }

        return builder;
    }

    /**
     * Reads the XML as a flat stream of events and rebuilds its nesting with state flags. Set,
     * Beans and Bean start tags each open a new object. The text of any other tag inside them is
     * read with nextText and stored on the open Bean if there is one, otherwise on the open Set.
     * End tags attach each Bean to its set and list, the list to the Set, and the Set to the
     * result. A null stream gives an empty list, and a parser or I/O error returns the sets
     * completed so far.
     */
    protected static ArrayList<EmoticonSetBean> parseXml(InputStream inStream) {
        String SET = "Set";
        String BEANS = "Beans";
        String BEAN = "Bean";
        String LIST = "List";
        ArrayList<EmoticonSetBean> emotcionSets = new ArrayList<EmoticonSetBean>();
        EmoticonBean bean = null;
        EmoticonSetBean emotionSet = null;
        ArrayList<EmoticonBean> beans = null;
        boolean isBean = false;
        boolean isBeans = false;
        boolean isList = false;
        boolean isSet = false;
        if (inStream != null) {
            XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
            try {
                parser.setInput(inStream, "UTF-8"); // 设置输入流 并指明编码方式

                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:

                        String skeyName = parser.getName();

                        if (skeyName.equals(BEAN)) {
                            isBean = true;
                            bean = new EmoticonBean();
                        } else if (skeyName.equals(BEANS)) {
                            isBeans = true;
                            beans = new ArrayList<EmoticonBean>();
                        } else if (skeyName.equals(SET)) {
                            isSet = true;
                            emotionSet = new EmoticonSetBean();
                        } else if (skeyName.equals(LIST)) {
                            isList = true;
                        } else if (isBean || isBeans || isList || isSet) {
                            try {
                                String value = parser.nextText();
                                if (isBean) {
                                    if (bean != null) {
                                        // The set's path is passed as it stands at this point, so
                                        // a bean only sees a path that appears earlier in its Set.
                                        bean.setValue(skeyName, value, emotionSet.path);
                                    }
                                } else if (isSet) {
                                    if (emotionSet != null) {
                                        Log.d(TAG, skeyName + " " + value);
                                        emotionSet.setValue(skeyName, value);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.e("ParserXml2", " all false ");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String ekeyName = parser.getName();
                        try {
                            // An end tag met without its open object raises an exception here; it
                            // is logged, and parsing continues.
                            if (ekeyName.equals(BEAN)) {
                                isBean = false;
                                bean.beanSet = emotionSet;
                                beans.add(bean);
                                bean = null;
                            } else if (ekeyName.equals(BEANS)) {
                                isBeans = false;
                                emotionSet.setEmoticonList(beans);
                                beans = null;
                            } else if (ekeyName.equals(SET)) {
                                isSet = false;
                                emotcionSets.add(emotionSet);
                                emotionSet = null;
                            }
                        } catch (Exception e) {
                            Log.e(TAG, ekeyName);
                            e.printStackTrace();
                        }

                        break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return emotcionSets;
    }

    /**
     * Indexes beans by content across all sets in order. A repeated content keeps the first bean
     * and logs both entries with their set names and icon URIs. A null list is ignored.
     */
    protected static void mapEmoticons(ArrayList<EmoticonSetBean> sets) {
        if (sets != null) {
            for (EmoticonSetBean set : sets) {
                for (EmoticonBean bean : set.getEmoticonList()) {
                    if (!beanMap.containsKey(bean.content)) {
                        beanMap.put(bean.content, bean);
                    } else {
                        EmoticonBean src = beanMap.get(bean.content);
                        Log.e(TAG, "EmoticonBean repeat set:" + src.beanSet.name + " url:" + src.iconUri + " content:"
                                + src.content);
                        Log.e(TAG, "EmoticonBean repeat set:" + set.name + " url:" + bean.iconUri + " content:"
                                + bean.content);
                    }

                }
            }
        }

    }
}
