/*
 * Persists app state in one private SharedPreferences file and keeps static in-memory caches of
 * what it loads. Objects go through setObject and getObject, which serialize them with Java object
 * streams and store the bytes as Base64 text. Primitives and short string lists use the plain
 * typed editor calls instead, so each key must be read back by the same family of methods that
 * wrote it. Getters fill their static field on first use and then return it without rereading
 * storage, and the lookup helpers search lists and maps inside the cached configuration model.
 * Syllabus, chapter and section lookups form a chain: each one narrows the static current
 * selection that the next one searches.
 */
package com.brimelin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.brimelin.application.MyMusicHomeApp;
import com.brimelin.eventbus.EventBusUtils;
import com.brimelin.eventbus.event.SectionCodeChangeEvent;
import com.brimelin.model.ConfigureModel;
import com.brimelin.model.CourcesProgressModel;
import com.brimelin.model.SyllabusModel;
import com.brimelin.model.UserInfoModel;
import com.brimelin.net.api.ApiResponseListener;
import com.brimelin.net.api.ApiUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SharedPreferencesUtils {

    /**
     * Every read and write in this class goes to this one preference file in private mode, so all
     * key names share a single namespace.
     */
    private static final String FILE_NAME = "share_date";
    public static final String LOGIN_USER_INFORMATION = "login_user_information";//登录成功后的用户信息
    public static final String SESSIONID = "sessionId";
    /**
     * Session id cache; while it is empty, getSessionId reloads it from storage.
     */
    private static String sSessionId;
    /**
     * User model cache shared by getUserInfo, getUserInfoModel, getUserInfoAccountId and
     * getMallUid; setUserInfo replaces it.
     */
    private static UserInfoModel sUserInfoModel;
    /**
     * Configuration cache; several list fields below are taken from it and cached separately, so
     * they keep whatever they held when first filled.
     */
    private static ConfigureModel sConfigureModel;
    public static final String CONFING_INFOR = "confing_infor";//配置信息
    public static final String CONFING_INFOR_VERSION = "confing_infor_VERSION";//配置信息版本
    /**
     * Application context captured once when the class initializes and used for every preference
     * access.
     */
    private static Context context = MyMusicHomeApp.getAppContext();
    private static List<ConfigureModel.RsptypeBean> sRsptypeBeanList;
    private static List<ConfigureModel.HomeADBean> sHomeADBeanList;
    private static ConfigureModel.FullInsDictModel sFullInsDictModel;
    private static List<ConfigureModel.BrandListBean> sBrandListBeanList;
    private static List<ConfigureModel.CategoryListBean> sCategoryListBean;
    private static List<ConfigureModel.ResultBean.UserTypeBean> sUserTypeBeanList;
    public static final String SEARCH_LIST = "search_list";
    public static String TOPIC_HISTORY_LIST_NAME = "topic_history_list_";
    public static String USER_HISTORY_LIST_NAME = "user_history_list_";
    public static final String LOGIN_WEIXIN_LIST = "login_weixin_list";
    public static final String UniqueDeviceId = "UniqueDeviceId";
    public static final String WEIXIN = "WEIXIN";
    public static final String YOUMENT_TOKEN = "youment_token";
    public static final String CURRENT_PLAY_TIME = "currentPlayTime";
    public static final String APP_VERSION = "APP_VERSION";
    public static final String IS_FIRST_STAR_TAPP = "IS_FIRST_STAR_TAPP";//第一次启动
    public static final String isFollow = "isFollow";
    private static HashMap<String, ConfigureModel.FullInsDictModel> sFullInsDictModelmap;
    /**
     * Selected syllabus, set by getSyllabusBeanBySyllabusId or its setter;
     * getChaptersBeanByChapterId searches only this syllabus.
     */
    private static SyllabusModel.ResultBean.SyllabusBean sCurrentSyllabusBean;
    /**
     * Selected chapter; getSectionsBeanBySectionId searches only its sections.
     */
    private static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean sCurrentChaptersBean;
    /**
     * In-memory syllabus list; once getSyllabusBeanList has run it is not null again, because
     * getObjectArrayList always returns a list.
     */
    private static ArrayList<SyllabusModel.ResultBean.SyllabusBean> sSyllabusBeanList;
    public static String TEACH_SYLLABUS_LIST = "teach_syllabus_list";
    /**
     * Progress cache, shared by the getter, the setter and the request callback in
     * setSectionsBeanCode.
     */
    private static CourcesProgressModel sCourcesProgressModel;
    public static String CourseProgress = "CourseProgress";


    /**
     * Stored as a serialized Boolean through setObject, under the same key getPushStatus reads.
     */
    public static void setPushStatus(boolean pushStatus) {
        setObject("push_status", pushStatus);
    }

    public static SyllabusModel.ResultBean.SyllabusBean getsCurrentSyllabusBean() {
        return sCurrentSyllabusBean;
    }

    public static void setsCurrentSyllabusBean(SyllabusModel.ResultBean.SyllabusBean sCurrentSyllabusBean1) {
        sCurrentSyllabusBean = sCurrentSyllabusBean1;
    }


    public static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean getsCurrentChaptersBean() {
        return sCurrentChaptersBean;
    }

    /**
     * A missing or unreadable value counts as enabled, so push stays on until it is explicitly set
     * to false.
     */
    public static boolean getPushStatus() {
        Boolean object = getObject("push_status", Boolean.class);
        if (object == null) return true;
        return object;
    }

    /**
     * Returns "" when no configuration or no level map is available, but null when the map exists
     * and lacks the key, because HashMap.get returns null for absent keys.
     */
    public static String getSyllabusLevelByLelveId(String syllabusLevel) {
        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return "";
        HashMap<String, String> syllabusLevelMap = configureModel.getResult().getSyllabusLevelMap();
        if (syllabusLevelMap == null) return "";
        return syllabusLevelMap.get(syllabusLevel);
    }

    /**
     * Same lookup pattern as the level lookup: "" without configuration or map, and null for a
     * cycle id the map does not hold.
     */
    public static String getSyllabusCycleByCycleId(String syllabusCycle) {
        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return "";
        HashMap<String, String> syllabusCycleMap = configureModel.getResult().getSyllabusCycleMap();
        if (syllabusCycleMap == null) return "";
        return syllabusCycleMap.get(syllabusCycle);
    }

    /**
     * True only when a user model is cached or stored and its telephone is non-empty.
     */
    public static boolean isBindTelephone() {

        UserInfoModel userInfo = getUserInfo();
        if (userInfo == null || StringUtils.isEmpty(userInfo.getTelephone())) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The stored value is a comma-joined string of account ids. Returns false when accountId
     * occurs anywhere in it; otherwise it appends a comma and accountId, saves, and returns true,
     * so the same id gives true once and false on later calls.
     */
    public static boolean isWeiXinFistLogin(String accountId) {
        String object = getObject(LOGIN_WEIXIN_LIST, String.class);
        if (!StringUtils.isEmpty(object) && object.contains(accountId)) {
            return false;
        }
        setObject(LOGIN_WEIXIN_LIST, object + "," + accountId);
        return true;
    }

    /**
     * Updates the cache and storage together, so getSessionId sees the new value without a reload.
     */
    public static void setSessionId(String sessionId) {
        sSessionId = sessionId;
        setObject(SESSIONID, sSessionId);
    }

    /**
     * Mutates the incoming model: if the current user has a positive mallUserId and the new model
     * has 0, the old id is carried over. Example: cached 42 and incoming 0 gives a saved model
     * with 42; an incoming 7 is kept as 7.
     */
    public static void setUserInfo(UserInfoModel userInfoModel) {
        if (sUserInfoModel != null && sUserInfoModel.mallUserId > 0 && userInfoModel.mallUserId == 0) {
            userInfoModel.mallUserId = sUserInfoModel.mallUserId;
        }
        sUserInfoModel = userInfoModel;
        setObject(LOGIN_USER_INFORMATION, userInfoModel);
    }

    /**
     * Loads from storage only while the cache is null; once it is set, storage is not reread.
     */
    public static UserInfoModel getUserInfo() {
        if (sUserInfoModel == null) {
            sUserInfoModel = getObject(LOGIN_USER_INFORMATION, UserInfoModel.class);
        }
        return sUserInfoModel;

    }

    /**
     * Loads the response-type list from configuration on first need and caches it. The scan runs
     * over the whole list, so when several entries share a code the last one wins; returns "" for
     * an empty code or no match.
     */
    public static String getErrorMessageByErrorCode(String errorCode) {
        if (StringUtils.isEmpty(errorCode)) return "";
        if (sRsptypeBeanList == null) {
            sConfigureModel = getConfigureModel();
            if (sConfigureModel != null && sConfigureModel.getResult() != null) {
                sRsptypeBeanList = sConfigureModel.getResult().getRsptype();
            }
        }
        String rspmsg = "";
        if (sRsptypeBeanList != null) {
            for (ConfigureModel.RsptypeBean rsptypeBean : sRsptypeBeanList) {
                if (errorCode.equals(rsptypeBean.getRspcode())) {
                    rspmsg = rsptypeBean.getRspmsg();
                }
            }
        }
        return rspmsg;
    }

    /**
     * After the first non-null load the cached model is returned without rereading storage; a null
     * result is retried on the next call.
     */
    public static ConfigureModel getConfigureModel() {
        if (sConfigureModel == null) {
            sConfigureModel = getObject(CONFING_INFOR, ConfigureModel.class);
        }
        return sConfigureModel;
    }

    public static CourcesProgressModel getCourcesProgressModel() {
        if (sCourcesProgressModel == null) {
            sCourcesProgressModel = getObject(CourseProgress, CourcesProgressModel.class);
        }
        return sCourcesProgressModel;
    }

    /**
     * Saves and returns the same instance; changes made to it after this call reach storage only
     * when it is saved again.
     */
    public static CourcesProgressModel setCourcesProgressModel(CourcesProgressModel courcesProgressModel) {
        sCourcesProgressModel = courcesProgressModel;
        setObject(CourseProgress, sCourcesProgressModel);
        return sCourcesProgressModel;
    }

    /**
     * Caches the home ad list from configuration; it stays null, and the load is retried, while
     * configuration is unavailable.
     */
    public static List<ConfigureModel.HomeADBean> getsHomeADBeanList() {
        if (sHomeADBeanList == null) {
            ConfigureModel configureModel = getConfigureModel();
            if (configureModel != null && configureModel.getResult() != null) {
                sHomeADBeanList = configureModel.getResult().getHomeAD();
            }
        }
        return sHomeADBeanList;
    }

    /**
     * Without configuration or map this returns the model from the previous lookup (null if none),
     * whatever key that was for; otherwise it stores and returns this key's entry, which is null
     * when absent.
     */
    public static ConfigureModel.FullInsDictModel getFullInsDictModelByKey(String fullInstrument) {

        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return sFullInsDictModel;
        HashMap<String, ConfigureModel.FullInsDictModel> fullInsDictMap = configureModel.getResult().getFullInsDictMap();
        if (fullInsDictMap == null) return sFullInsDictModel;
        sFullInsDictModel = fullInsDictMap.get(fullInstrument);
        return sFullInsDictModel;
    }

    /**
     * Returns "" without configuration or map, and null for a data type the map does not hold.
     */
    public static String getHomeEntryExecutiveTypeByDataType(String dataType) {
        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return "";
        HashMap<String, String> homeEntryMap = configureModel.getResult().getHomeEntryMap();
        if (homeEntryMap == null) return "";
        return homeEntryMap.get(dataType);
    }

    /**
     * Same pattern as the home entry lookup, but reads the push entry map.
     */
    public static String getPushEntryExecutiveTypeByDataType(String dataType) {
        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return "";
        HashMap<String, String> homeEntryMap = configureModel.getResult().getPushEntryMap();
        if (homeEntryMap == null) return "";
        return homeEntryMap.get(dataType);
    }


    /**
     * brandId must be non-null because it is the receiver of equals. Scans the whole cached brand
     * list and keeps the last match; returns "" when there is no list or no match.
     */
    public static String getBrandNameByBrandId(String brandId) {
        sBrandListBeanList = getsBrandListBeanList();
        if (sBrandListBeanList == null) return "";
        String brandNameCn = "";
        for (ConfigureModel.BrandListBean brandListBean : sBrandListBeanList) {
            if (brandId.equals(brandListBean.getBrandId())) {
                brandNameCn = brandListBean.getBrandName();
            }
        }
        return brandNameCn;

    }

    /**
     * Caches the brand list on the first successful load; the three brand lookups share it.
     */
    public static List<ConfigureModel.BrandListBean> getsBrandListBeanList() {
        if (sBrandListBeanList != null) return sBrandListBeanList;
        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return null;
        sBrandListBeanList = configureModel.getResult().getBrandList();
        return sBrandListBeanList;
    }

    /**
     * Same scan as getBrandNameByBrandId, but returns getBrandNameCn of the last matching brand.
     */
    public static String getBrandNameCnByBrandId(String brandId) {
        sBrandListBeanList = getsBrandListBeanList();
        if (sBrandListBeanList == null) return "";
        String brandNameCn = "";
        for (ConfigureModel.BrandListBean brandListBean : sBrandListBeanList) {
            if (brandId.equals(brandListBean.getBrandId())) {
                brandNameCn = brandListBean.getBrandNameCn();
            }
        }
        return brandNameCn;
    }

    /**
     * Same scan again, returning the image field of the last matching brand, or "" when none
     * matches.
     */
    public static String getBrandImageByBrandId(String brandId) {
        sBrandListBeanList = getsBrandListBeanList();
        if (sBrandListBeanList == null) return "";
        String brandPngUrl = "";
        for (ConfigureModel.BrandListBean brandListBean : sBrandListBeanList) {
            if (brandId.equals(brandListBean.getBrandId())) {
                brandPngUrl = brandListBean.getImage();
            }
        }
        return brandPngUrl;
    }

    /**
     * categoryId must be non-null; the last match wins, and "" is returned when there is no list
     * or no match.
     */
    public static String getCategoryNameByCategoryId(String categoryId) {
        sCategoryListBean = getsCategoryListBean();
        if (sCategoryListBean == null) return "";
        String categoryName = "";
        for (ConfigureModel.CategoryListBean categoryListBean : sCategoryListBean) {
            if (categoryId.equals(categoryListBean.getCategoryId())) {
                categoryName = categoryListBean.getCategoryName();
            }
        }
        return categoryName;
    }

    /**
     * Cached like the brand list and shared by both category lookups.
     */
    public static List<ConfigureModel.CategoryListBean> getsCategoryListBean() {
        if (sCategoryListBean != null) return sCategoryListBean;
        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return null;
        sCategoryListBean = configureModel.getResult().getCategoryList();
        return sCategoryListBean;
    }

    public static String getCategoryNameCnByCategoryId(String categoryId) {
        sCategoryListBean = getsCategoryListBean();
        if (sCategoryListBean == null) return "";
        String categoryNamCn = "";
        for (ConfigureModel.CategoryListBean categoryListBean : sCategoryListBean) {
            if (categoryId.equals(categoryListBean.getCategoryId())) {
                categoryNamCn = categoryListBean.getCategoryNameCn();
            }
        }
        return categoryNamCn;
    }

    /**
     * Never returns null: the first entry whose type equals userType is returned, otherwise a
     * newly created empty UserTypeBean.
     */
    public static ConfigureModel.ResultBean.UserTypeBean geteUserType(int userType) {
        ConfigureModel.ResultBean.UserTypeBean userTypeBean = new ConfigureModel.ResultBean.UserTypeBean();
        sUserTypeBeanList = getsUserTypeBeanList();
        if (sUserTypeBeanList == null) return userTypeBean;
        for (ConfigureModel.ResultBean.UserTypeBean userTypeBean1 : sUserTypeBeanList) {
            if (userType == userTypeBean1.getType()) {
                return userTypeBean1;
            }
        }
        return userTypeBean;
    }

    public static List<ConfigureModel.ResultBean.UserTypeBean> getsUserTypeBeanList() {
        if (sUserTypeBeanList != null) return sUserTypeBeanList;
        ConfigureModel configureModel = getConfigureModel();
        if (configureModel == null) return null;
        sUserTypeBeanList = configureModel.getResult().getUserType();
        return sUserTypeBeanList;
    }

    /**
     * With no user stored, the account id is "", so only an empty string matches; a null argument
     * returns false.
     */
    public static boolean isLoginUser(String thisAccountId) {
        String userInfoAccountId = getUserInfoAccountId();
        if (userInfoAccountId.equals(thisAccountId)) return true;
        return false;
    }

    /**
     * Converts the account id to text by string concatenation, so isLoginUser compares strings.
     */
    public static String getUserInfoAccountId() {
        sUserInfoModel = getUserInfoModel();
        String accountId = "";
        if (sUserInfoModel != null) {
            accountId = sUserInfoModel.getAccountId() + "";
        }
        return accountId;
    }

    /**
     * Returns the stored configuration version string, or null when it is absent or unreadable;
     * the result is not cached.
     */
    public static String getBasicVer() {
        return getObject(SharedPreferencesUtils.CONFING_INFOR_VERSION, String.class);
    }

    /**
     * Same caching as getUserInfo: storage is read only while the cache is null.
     */
    public static UserInfoModel getUserInfoModel() {
        if (sUserInfoModel == null) {
            sUserInfoModel = getObject(LOGIN_USER_INFORMATION, UserInfoModel.class);
        }
        return sUserInfoModel;
    }

    /**
     * Rereads storage whenever the cache is null or empty, so an empty stored value is fetched
     * again on every call.
     */
    public static String getSessionId() {
        if (StringUtils.isEmpty(sSessionId)) {
            sSessionId = getObject(SESSIONID, String.class);
        }
        return sSessionId;
    }

    /**
     * 0 stands for both no stored user and a user without a mall id.
     */
    public static int getMallUid() {
        sUserInfoModel = getUserInfoModel();
        if (sUserInfoModel != null) {
            return sUserInfoModel.mallUserId;
        }
        return 0;
    }

    /**
     * 存放数据
     *
     * @param key
     * @param object
     */
    public static void setParam(String key, Object object) {

        // The stored type is chosen by simple class name; a value of any other type writes
        // nothing, though the commit still runs.
        String type = object.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        if ("String".equals(type)) {
            editor.putString(key, (String) object);
        } else if ("Integer".equals(type)) {
            editor.putInt(key, (Integer) object);
        } else if ("Boolean".equals(type)) {
            editor.putBoolean(key, (Boolean) object);
        } else if ("Float".equals(type)) {
            editor.putFloat(key, (Float) object);
        } else if ("Long".equals(type)) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously and blocks until the file is written.
        editor.commit();
    }

    /**
     * @param key           对应的key
     * @param defaultObject 不同类型的默认值
     * @return 存放过的数据 ,如果没存放过返回defaultObject
     */
    public static Object getParam(String key, Object defaultObject) {

        // defaultObject picks the read type and must be non-null; unsupported types return null.
        // The key must have been written with the same primitive type, as setParam does.
        String type = defaultObject.getClass().getSimpleName();
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        if ("String".equals(type)) {
            return sp.getString(key, (String) defaultObject);
        } else if ("Integer".equals(type)) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if ("Boolean".equals(type)) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if ("Float".equals(type)) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if ("Long".equals(type)) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    // 将对象序列化后以Base64字符串保存
    public static void setObject(String key, Object object) {
        // The object must be Serializable; if writing throws an IOException it is logged and the
        // previous value under key stays.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // 创建字节输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 创建对象输出流，并封装字节流
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(baos);
            // 将对象放入输出流
            oos.writeObject(object);
            // 将对象转换成byte数组，并将其进行base64编码
            String objectStr = new String(Base64.encode(baos.toByteArray(),
                    Base64.DEFAULT));
            //将对象放到SP中
            SharedPreferences.Editor editor = sp.edit();
            // The key holds Base64 text, so reading it with getParam returns that text, not the
            // object.
            editor.putString(key, objectStr);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    // 读取以Base64字符串保存的对象
    public static <T> T getObject(String key, Class<T> clazz) {
        // Returns null when the key is missing or when decoding or deserialization throws a caught
        // exception. The cast to T is unchecked and clazz is not consulted, so a mismatched stored
        // type fails only where the caller uses the result.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        T t = null;
        if (sp.contains(key)) {
            String objectStr = sp.getString(key, null);
            byte[] buffer = Base64.decode(objectStr, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            // 创建对象输入流，并封装字节流
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // 从输入流读取对象
                t = (T) ois.readObject();
                // Returning here still runs the finally block, which closes both streams.
                return t;
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return t;
    }

    public static <T> void setObjectArrayList(String key, ArrayList<T> objectList) {
        // At most five entries are written, under key+"0" to key+"4", with the count stored as a
        // serialized Integer under key+"size". Example: eight items give size 5 and indexes 0 to
        // 4. Entries at higher indexes from earlier writes stay in storage, but reads stop at the
        // count.
        if (objectList == null) return;
        int size = objectList.size();
        if (size > 5) size = 5;
        setObject(key + "size", size);
        for (int i = 0; i < size; i++) {
            setObject(key + i, objectList.get(i));
        }
    }

    /**
     * Reads the count under key + "size", then the entries key + "0", key + "1", and so on. Each
     * unreadable entry lowers the count; the readable entries and the lowered count are then saved back.
     */
    public static <T> ArrayList<T> getObjectArrayList(String key, Class<T> clazz) {
        ArrayList<T> objectArrayList = new ArrayList<>();
        Integer size = getObject(key + "size", Integer.class);
        if (size == null) size = 0;
        int count = size;
        T t;
        // Loops over the original count while size is lowered separately. Example: count 3 with
        // key+"1" unreadable gives the list [item0, item2] and a size of 2.
        for (int i = 0; i < count; i++) {
            t = getObject(key + i, clazz);
            if (t != null) {
                objectArrayList.add(t);
            } else {
                size -= 1;
            }
        }
        setObject(key + "size", size);
        // When entries were dropped, rewriting the list moves the survivors down (item2 becomes
        // key+"1"), so the stored indexes match the saved count.
        if (size < count) setObjectArrayList(key, objectArrayList);
        return objectArrayList;
    }

    /**
     * 保存字符串列表，最多保存5条
     */
    public static void setStringArrayList(String key, ArrayList<String> stringArrayList) {
        // The count is stored with putInt and the entries as plain strings, so this format is read
        // only by getStringArrayList, not getObjectArrayList.
        if (stringArrayList == null) return;
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        int size = stringArrayList.size();
        if (size > 5) size = 5;
        edit.putInt(key + "size", size);
        for (int i = 0; i < size; i++) {
            edit.remove(key + i);
            edit.putString(key + i, stringArrayList.get(i));
        }
        edit.commit();
    }

    /**
     * 获取字符串列表
     *
     * @return 字符串数组list
     */
    public static ArrayList<String> getStringArrayList(String key) {
        ArrayList<String> objectArrayList = new ArrayList<>();
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Missing entries within the count come back as null elements; an unknown key yields an
        // empty list.
        int stringArrayListSize = sharedPreferences.getInt(key + "size", 0);
        for (int i = 0; i < stringArrayListSize; i++) {
            objectArrayList.add(sharedPreferences.getString(key + i, null));
        }
        return objectArrayList;
    }

    /**
     * A match also becomes the current syllabus, which chapter lookups then search. Ids are
     * compared as text through "" + id; syllabusId must be non-null, and null is returned when
     * nothing matches.
     */
    public static SyllabusModel.ResultBean.SyllabusBean getSyllabusBeanBySyllabusId(String syllabusId) {
        ArrayList<SyllabusModel.ResultBean.SyllabusBean> arrayList = getSyllabusBeanList();
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            SyllabusModel.ResultBean.SyllabusBean syllabusBean = arrayList.get(i);
            if (syllabusId.equals("" + syllabusBean.getSyllabusId())) {
                sCurrentSyllabusBean = syllabusBean;
                return syllabusBean;
            }
        }
        return null;
    }

    /**
     * Sets the chapter that getSectionsBeanBySectionId searches, without checking that it belongs
     * to the current syllabus.
     */
    public static void setsCurrentChaptersBean(SyllabusModel.ResultBean.SyllabusBean.ChaptersBean sCurrentChaptersBean) {
        SharedPreferencesUtils.sCurrentChaptersBean = sCurrentChaptersBean;
    }

    /**
     * Needs a current syllabus to be selected first; a match becomes the current chapter. Returns
     * null when none is selected or nothing matches.
     */
    public static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean getChaptersBeanByChapterId(String chaptersId) {
        if (sCurrentSyllabusBean == null) return null;
        ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean> chaptersBeans = sCurrentSyllabusBean.getChapters();
        int size = chaptersBeans.size();
        for (int i = 0; i < size; i++) {
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean chaptersBean = chaptersBeans.get(i);
            if (chaptersId.equals("" + chaptersBean.getChapterId())) {
                sCurrentChaptersBean = chaptersBean;
                return chaptersBean;
            }
        }
        return null;
    }

    /**
     * Searches only the current chapter and leaves the selection unchanged; returns null when no
     * chapter is selected or nothing matches.
     */
    public static SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean getSectionsBeanBySectionId(String sectionId) {
        if (sCurrentChaptersBean == null) return null;
        ArrayList<SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean> sectionsBeans = sCurrentChaptersBean.getSections();
        int size = sectionsBeans.size();
        for (int i = 0; i < size; i++) {
            SyllabusModel.ResultBean.SyllabusBean.ChaptersBean.SectionsBean sectionsBean = sectionsBeans.get(i);
            if (sectionId.equals("" + sectionsBean.getSectionId())) {
                return sectionsBean;
            }
        }
        return null;
    }

    /**
     * Saves the in-memory list again, so changes made in place on its beans reach storage; only
     * its first five entries are stored.
     */
    public static void setSectionsBean() {
        if (sSyllabusBeanList != null) setSyllabusBeanList(sSyllabusBeanList);
    }

    /**
     * Storage keeps at most five entries, while the in-memory field keeps the full list for the
     * rest of the process.
     */
    public static void setSyllabusBeanList(ArrayList<SyllabusModel.ResultBean.SyllabusBean> syllabusBeen) {
        sSyllabusBeanList = syllabusBeen;
        setObjectArrayList(TEACH_SYLLABUS_LIST, sSyllabusBeanList);
    }

    /**
     * The first call loads from storage; the result is never null.
     */
    public static ArrayList<SyllabusModel.ResultBean.SyllabusBean> getSyllabusBeanList() {
        if (sSyllabusBeanList == null) {
            sSyllabusBeanList = getObjectArrayList(TEACH_SYLLABUS_LIST, SyllabusModel.ResultBean.SyllabusBean.class);
        }
        return sSyllabusBeanList;
    }


    /**
     * Sends progress to the server; the local progress map changes only inside the success
     * callback.
     */
    public static void setSectionsBeanCode(int sectionsBeanId, int currentCode) {
        ApiUtils.sendPostCourseProgress(sectionsBeanId + "", currentCode, "", new ApiResponseListener() {

            @Override
            public void onResponseSuccess(JSONObject responseObject) {
                super.onResponseSuccess(responseObject);
                sCourcesProgressModel = getCourcesProgressModel();
                if (sCourcesProgressModel == null) sCourcesProgressModel = new CourcesProgressModel();
                HashMap<String, String> courcesProgressStringMap = sCourcesProgressModel.getCourcesProgressStringMap();
                if (courcesProgressStringMap == null) courcesProgressStringMap = new HashMap<>();
                // Keys and values are both strings: the section id and its code as text.
                String serverCode = courcesProgressStringMap.get(sectionsBeanId + "");
                int serverCodeInt = 0;
                if (!StringUtils.isEmpty(serverCode)) {
                    serverCodeInt = Integer.parseInt(serverCode);
                }
                // Progress only moves forward. Example: stored "3" with currentCode 5 saves "5"
                // and posts a SectionCodeChangeEvent; currentCode 2 saves and posts nothing. A
                // missing entry counts as 0.
                if (serverCodeInt < currentCode) {//修改Map 再保存
                    courcesProgressStringMap.put(sectionsBeanId + "", currentCode + "");
                    // The map is set back on the model because it may have been newly created
                    // above.
                    sCourcesProgressModel.setCourcesProgressStringMap(courcesProgressStringMap);
                    setCourcesProgressModel(sCourcesProgressModel);
                    EventBusUtils.post(new SectionCodeChangeEvent(sectionsBeanId, currentCode));
                }
            }
        });
    }

}
