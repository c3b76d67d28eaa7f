/*
 * Caches JSON responses from the app's services as files and parses them into shared static lists
 * and objects that screens read. Most load methods first write the raw JSON under a key in
 * cacheDir, then read that file back and parse the copy. Passing an empty string skips the write
 * and re-parses whatever was cached earlier, and the no-argument getters rely on this. The parse
 * methods work on the string directly and touch no file. cacheDir is set by the constructor, so a
 * DataCache must be built, normally through getInstance, before any static file method runs; JSON
 * errors are printed and swallowed, leaving whatever entries were parsed before them.
 */
package com.valvator.mipp.util;

import android.content.Context;
import android.os.Environment;

import com.valvator.mipp.adapter.ItemInfo;
import com.valvator.mipp.log.Logger;
import com.valvator.mipp.been.Category;
import com.valvator.mipp.been.CommentDetail;
import com.valvator.mipp.been.NewsItem;
import com.valvator.mipp.been.NewsItem2;
import com.valvator.mipp.been.ShopDetail;
import com.valvator.mipp.been.TextPair;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用单例实现数据缓存
 * */
public class DataCache {

    /**
     * Single shared instance, created on first use by getInstance; the constructor is public as
     * well, and every construction recomputes the static cacheDir.
     */
    private static DataCache instance = null;
    /**
     * Holds the application context handed over by getInstance; it is used only during
     * construction to resolve the storage folders.
     */
    private Context context;
    /**
     * Directory that saveToFile, readFile and deleteFile join keys onto; it stays empty until a
     * DataCache is constructed, and being static it keeps serving the static methods afterwards.
     */
    public static String cacheDir = "";
    public static String dataDir = "";
    /**
     * Each list below is one shared instance that its loader clears and refills in place rather
     * than replaces, so a reference returned by a getter sees later reloads, and every screen
     * holding it shares the same contents.
     */
    public static List<NewsItem2> hotArticles = new ArrayList<NewsItem2>();
    public static List<Category> categories = new ArrayList<Category>();
    public static List<NewsItem2> businessArticles = new ArrayList<NewsItem2>();
    public static List<NewsItem> userComments = new ArrayList<NewsItem>();
    public static List<NewsItem> replies = new ArrayList<NewsItem>();
    public static List<NewsItem> similarComments = new ArrayList<NewsItem>();
    public static List<ItemInfo> headAds = new ArrayList<ItemInfo>();
    public static List<CommentDetail> collectedBooks = new ArrayList<CommentDetail>();
    public static List<CommentDetail> firstCategoryBooks = new ArrayList<CommentDetail>();
    public static List<CommentDetail> secondCategoryBooks = new ArrayList<CommentDetail>();
    public static List<CommentDetail> thirdCategoryBooks = new ArrayList<CommentDetail>();
    public static List<CommentDetail> bookList = new ArrayList<CommentDetail>();
    public static List<ShopDetail> limitedPosts = new ArrayList<ShopDetail>();
    public static List<ShopDetail> similarPosts = new ArrayList<ShopDetail>();
    public static List<ShopDetail> postsByUsername = new ArrayList<ShopDetail>();
    /**
     * Null until loadHomeInfo first runs; from then on it is replaced by a fresh TextPair on every
     * load, even when parsing fails.
     */
    public static TextPair homeInfo = null;
    /**
     * Like homeInfo, these stay null until their loader runs, then get a new ItemInfo on each
     * load.
     */
    public static ItemInfo menuAd = null;
    public static ItemInfo businessAd = null;

    /**
     * 获取单例
     * @param context 上下文
     * */
    public static DataCache getInstance(Context context) {
        // Only the first caller's context is used; later calls return the existing instance and
        // ignore their argument. Keeping the application context stops the static instance from
        // holding on to an activity passed in here.
        if (instance == null) {
            instance = new DataCache(context.getApplicationContext());
        }
        return instance;
    }

    public DataCache(Context context){
        this.context = context;
        // With external storage mounted, the cache lives wherever AppStorage.getDirPath points;
        // otherwise it falls back to a folder of the same name under the app's internal files
        // directory.
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // SD卡存在
            cacheDir = AppStorage.getDirPath(this.context, AppStorage.dataDir);
            // When external storage is in use, the internal folder of that name is removed;
            // File.delete succeeds only for a plain file or an empty directory, and its result is
            // not checked.
            File split = new File(this.context.getFilesDir() + File.separator + AppStorage.dataDir);
            if(split.exists())
                split.delete();
        }else{
            // SD卡不存在
            File tmpFolder = new File(this.context.getFilesDir() + File.separator + AppStorage.dataDir);
            // Both branches end with the same absolute path; mkdirs only runs when the folder is
            // absent, and its result is not checked.
            if(!tmpFolder.exists()){
                tmpFolder.mkdirs();
                cacheDir = tmpFolder.getAbsolutePath();
            }else{
                cacheDir = tmpFolder.getAbsolutePath();
            }

        }
    }

    /**
     * Writes temp into the cache file for the key, replacing earlier contents because the stream
     * is not opened in append mode. An empty temp returns at once, which is what lets loaders
     * re-read an existing file by passing "". A null temp throws NullPointerException at the
     * equals call.
     */
    public static void saveToFile(String temp, String fileName){
        if(temp.equals(""))
            return;
        // The key goes through AppConfig.toFileName before being joined onto cacheDir; deleteFile
        // and readFile do the same, so all three reach the same file for the same key.
        fileName =  AppConfig.toFileName(fileName);
        byte[] b = null;
        // getBytes uses the platform default charset, which on Android is UTF-8, matching the
        // UTF-8 decoding in readFile.
        b = temp.getBytes();
        FileOutputStream fos = null;
        BufferedOutputStream buffos = null;
        try {
            fos = new FileOutputStream(cacheDir + File.separator + fileName);
            Logger.log("temp", "path =" + cacheDir + File.separator + fileName);
            buffos = new BufferedOutputStream(fos);
            buffos.write(b);
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            // Closing the buffered stream flushes its buffer into fos before fos itself is closed;
            // skipping it could leave the bytes unwritten.
            if(buffos != null){
                try {
                    buffos.close();
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes the cached file for the key; the boolean from File.delete is dropped, so a missing
     * file goes unnoticed.
     */
    public static void deleteFile(String fileName){
        fileName =  AppConfig.toFileName(fileName);
        File file = new File(cacheDir + File.separator + fileName);
        file.delete();
    }

    /**
     * Returns the whole file decoded as UTF-8, or "" when it is missing or unreadable. Example:
     * for a key that was never saved, FileInputStream throws, res stays "", and the calling
     * loader's JSON parse then fails and leaves its list empty.
     */
    public static String readFile(String fileName){
        fileName =  AppConfig.toFileName(fileName);
        String cacheFile = cacheDir + File.separator + fileName;
        String res="";
        try{
            FileInputStream fin = new FileInputStream(cacheFile);
            // The buffer is sized from available() and filled by a single read call.
            int length = fin.available();
            byte [] buffer = new byte[length];
            fin.read(buffer);
            res = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        return res;
    }

    // 加载商家动态
    public static void loadBusinessArticles(String str, String cacheKey) {
        // Clearing first means a failed parse leaves an empty or partial list, never the previous
        // one. Because the parse runs on what readFile returns, the list always mirrors the file;
        // with str == "" the save is skipped and the response last cached under cacheKey is
        // parsed.
        businessArticles.clear();
        saveToFile(str, cacheKey);
        String jsonStr = readFile(cacheKey);
        try {
            JSONObject jsonobj= new JSONObject(jsonStr);
            // Expects an object whose "items" array holds one article per element; a missing key
            // anywhere throws and ends the whole parse.
            JSONArray jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {

                NewsItem2 map = new NewsItem2();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                // Each JSON key lands in the setter shown, not the like-named one: id into
                // content, content into link, title into id, praisenum into summary and
                // commentsnum into title, so code reading these items must use the matching
                // getters.
                map.setContent(jsonobj2.getString("id"));
                map.setLink(jsonobj2.getString("content"));
                map.setAuthor(jsonobj2.getString("source"));
                map.setPicUrl(jsonobj2.getString("cover_photo"));
                map.setDate(jsonobj2.getString("creation_time"));
                map.setId(jsonobj2.getString("title"));
                map.setSummary(jsonobj2.getString("praisenum"));
                map.setTitle(jsonobj2.getString("commentsnum"));

                // Items are appended in array order; if a later element lacks a key, the loop
                // stops and the earlier ones stay in the list.
                businessArticles.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析商家动态
    public static void parseBusinessArticles(String str) {
        // Uses the same mapping as loadBusinessArticles but parses str directly and writes nothing
        // to disk, so a later cache read does not see this response.
        businessArticles.clear();
        try {
            JSONObject jsonobj= new JSONObject(str);
            JSONArray jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {

                NewsItem2 map = new NewsItem2();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                map.setContent(jsonobj2.getString("id"));
                map.setLink(jsonobj2.getString("content"));
                map.setAuthor(jsonobj2.getString("source"));
                // 有些商家没有图片
                try{
                    // A cover_photo shorter than 10 characters counts as no picture. Example: a
                    // JSON null reads back as the 4-character string "null" and becomes ""; a
                    // missing key is caught below and also yields "".
                    if(jsonobj2.getString("cover_photo").length()<10)
                        map.setPicUrl("");
                    else
                        map.setPicUrl(jsonobj2.getString("cover_photo"));
                }catch(Exception e){
                    map.setPicUrl("");
                    e.printStackTrace();
                }
                map.setDate(jsonobj2.getString("creation_time"));
                map.setId(jsonobj2.getString("title"));
                map.setSummary(jsonobj2.getString("praisenum"));
                map.setTitle(jsonobj2.getString("commentsnum"));

                businessArticles.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<NewsItem2> getBusinessArticles(){
        return businessArticles;
    }

    /**
     * true parses str without caching it; false goes through loadBusinessArticles, saving str
     * under "businessdata" followed by time and reading it back. Example: time "3" gives key
     * "businessdata3", and str "" with that time re-parses the copy saved earlier.
     */
    public static List<NewsItem2> fetchBusinessArticles(String str, boolean fromInternet, String time){
        if(fromInternet == true)
            parseBusinessArticles(str);
        else
            loadBusinessArticles(str, "businessdata"+time);
        return businessArticles;
    }

    public static void loadCategories(String str, String cacheKey) {
        // Unlike most loaders here, the response is a top-level JSON array with one category per
        // element.
        categories.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);
        JSONArray jsonArr = null;
        try {
            jsonArr = new JSONArray(str);
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                Category call = new Category();
                // The ""+ prefixes only yield a String, which getString already returns.
                // creation_time is stored through setColor, as the setters stand.
                call.setKey(""+jsonobj2.getString("id"));
                call.setLabel(""+jsonobj2.getString("cate_name"));
                call.setIcon(""+jsonobj2.getString("cate_icon"));
                call.setColor(""+jsonobj2.getString("creation_time"));
                categories.add(call);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<Category> getCategories(){
        // Passing "" skips the write, so this only re-parses what was last saved under
        // "businesstypedata"; before any save it returns an empty list.
        loadCategories("", "businesstypedata");
        return categories;
    }

    // 加载用户评论
    public static void loadUserComments(String str, String cacheKey) {
        userComments.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);
        JSONArray jsonArr = null;
        try {
            // Expects {"items": [...]}, one comment per element.
            jsonArr = new JSONObject(str).getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                NewsItem call = new NewsItem();
                // Just after this, an empty nickname is shown as 游客, while a missing nickname key
                // throws and ends the parse.
                call.setAuthor(""+jsonobj2.getString("id"));
                // 用户无昵称时
                if(jsonobj2.getString("nickname").equals(""))
                    call.setSubtitle("游客");
                else
                    call.setSubtitle(""+jsonobj2.getString("nickname"));
                // 用户未设置头像时
                try{
                    // A missing user_icon is tolerated and stored as "".
                    call.setTitle(""+jsonobj2.getString("user_icon"));
                }catch(Exception e){
                    call.setTitle("");
                    e.printStackTrace();
                }
                call.setUrl(""+jsonobj2.getString("content"));
                call.setCover(""+jsonobj2.getString("createtime"));
                try{
                    // Each comment carries either business_id or book_id; when business_id is
                    // missing, book_id is used. If both are missing, the JSONException thrown
                    // inside the catch escapes to the outer handler and stops the loop.
                    call.setTags(""+jsonobj2.getString("business_id"));
                }catch(Exception e){
                    call.setTags(""+jsonobj2.getString("book_id"));
                    e.printStackTrace();
                }
                userComments.add(call);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<NewsItem> getUserComments(String key){
        // Re-parses the file cached under the given key, so the caller must pass the key an
        // earlier loadUserComments call wrote.
        loadUserComments("", key);
        return userComments;
    }

    /**
     * 解析评论回复
     * */
    public static void loadReplies(String str, String cacheKey) {
        // Same item shape as user comments, plus parent_id, sharenum, isshown and two integer
        // counts.
        replies.clear();

        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                NewsItem call = new NewsItem();
                call.setAuthor(""+jsonobj2.getString("id"));
                // As in loadUserComments, an empty nickname becomes 游客.
                if(jsonobj2.getString("nickname").equals(""))
                    call.setSubtitle("游客");
                else
                    call.setSubtitle(""+jsonobj2.getString("nickname"));
                // 用户未设置头像时
                try{
                    call.setTitle(""+jsonobj2.getString("user_icon"));
                }catch(Exception e){
                    call.setTitle("");
                    e.printStackTrace();
                }
                call.setUrl(""+jsonobj2.getString("content"));
                call.setCover(""+jsonobj2.getString("createtime"));
                call.setTags(""+jsonobj2.getString("parent_id"));
                call.setCategory(""+jsonobj2.getString("sharenum"));
                call.setShown(""+jsonobj2.getString("isshown"));
                // getInt needs a value convertible to int; anything else throws and ends the parse
                // with only the replies read so far.
                call.setPage(jsonobj2.getInt("replynum"));
                call.setSize(jsonobj2.getInt("friendsnum"));
                replies.add(call);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list as last loaded; unlike most getters it does not re-read the cache.
     */
    public static List<NewsItem> getReplies(){
        return replies;
    }

    /**
     * 解析同类型评论
     * */
    public static void loadSimilarComments(String str, String cacheKey) {
        similarComments.clear();

        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                NewsItem call = new NewsItem();
                call.setAuthor(""+jsonobj2.getString("id"));
                // Unlike loadReplies, an empty nickname is stored as is, without the 游客
                // substitution.
                call.setSubtitle(""+jsonobj2.getString("nickname"));
                // 用户未设置头像时
                try{
                    call.setTitle(""+jsonobj2.getString("user_icon"));
                }catch(Exception e){
                    call.setTitle("");
                    e.printStackTrace();
                }
                call.setUrl(""+jsonobj2.getString("content"));
                call.setCover(""+jsonobj2.getString("createtime"));
                call.setTags(""+jsonobj2.getString("parent_id"));
                call.setCategory(""+jsonobj2.getString("sharenum"));
                call.setShown(""+jsonobj2.getString("isshown"));
                call.setPage(jsonobj2.getInt("replynum"));
                call.setSize(jsonobj2.getInt("friendsnum"));
                similarComments.add(call);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<NewsItem> getSimilarComments(){
        // Always re-reads the cache key "commentsimilist", so data not yet saved there is not
        // seen.
        loadSimilarComments("","commentsimilist");
        return similarComments;
    }

    // 加载热门文章
    public static void loadHotArticles(String str, String cacheKey) {
        // Same mapping as the business articles, with cover_photo required.
        hotArticles.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);
        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {

                NewsItem2 map = new NewsItem2();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                map.setContent(jsonobj2.getString("id"));
                map.setLink(jsonobj2.getString("content"));
                map.setAuthor(jsonobj2.getString("source"));
                map.setPicUrl(jsonobj2.getString("cover_photo"));
                map.setDate(jsonobj2.getString("creation_time"));
                map.setId(jsonobj2.getString("title"));
                map.setSummary(jsonobj2.getString("praisenum"));
                map.setTitle(jsonobj2.getString("commentsnum"));

                hotArticles.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析热门文章
    public static void parseHotArticles(String str) {
        // Parses str directly and writes nothing, so "hotdata" only ever holds what
        // loadHotArticles was last given with a non-empty string.
        hotArticles.clear();
        try {
            JSONObject jsonobj= new JSONObject(str);
            JSONArray jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {

                NewsItem2 map = new NewsItem2();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                map.setContent(jsonobj2.getString("id"));
                map.setLink(jsonobj2.getString("content"));
                map.setAuthor(jsonobj2.getString("source"));
                map.setPicUrl(jsonobj2.getString("cover_photo"));
                map.setDate(jsonobj2.getString("creation_time"));
                map.setId(jsonobj2.getString("title"));
                map.setSummary(jsonobj2.getString("praisenum"));
                map.setTitle(jsonobj2.getString("commentsnum"));

                hotArticles.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<NewsItem2> fetchHotArticles(String str, boolean fromFile){
        // The flag runs the other way from fetchBusinessArticles: false parses str directly
        // without saving it, while true ignores str and re-reads "hotdata".
        if(fromFile == false)
            parseHotArticles(str);
        else
            loadHotArticles("", "hotdata");
        return hotArticles;
    }

    public static void loadHomeInfo(String str, String cacheKey) {
        // A fresh TextPair is assigned before parsing, so after a failed read homeInfo is an empty
        // pair, not null and not the previous value.
        homeInfo = new TextPair();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        try {
            JSONObject jsonobj= new JSONObject(str);
            // The response is a single object; icon becomes the key and info the value.
            homeInfo.setKey(jsonobj.getString("icon"));
            homeInfo.setValue(jsonobj.getString("info"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not load anything; returns null until loadHomeInfo has run.
     */
    public static TextPair getHomeInfo(){
        return homeInfo;
    }

    // 加载首页广告
    public static void loadHeadAds(String str, String cacheKey) {
        headAds.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);
        JSONArray jsonArr = null;
        try {
            // Top-level array of ads; each stores id, img_url, url and type through the setters
            // shown.
            jsonArr = new JSONArray(str);
            for(int i=0;i<jsonArr.length();i++){
                JSONObject jsonobj = jsonArr.getJSONObject(i);
                ItemInfo call = new ItemInfo();
                call.setAuthor(""+jsonobj.getString("id"));
                call.setName(""+jsonobj.getString("img_url"));
                call.setUrl(""+jsonobj.getString("url"));
                call.setCover(""+jsonobj.getString("type"));
                headAds.add(call);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static List<ItemInfo> getHeadAds(){

        // Reads only what is cached under "bookheadad".
        loadHeadAds("", "bookheadad");
        return headAds;
    }

    // 加载菜单广告
    public static void loadMenuAd(String str, String cacheKey) {
        // Replaced before parsing, so a failure leaves an empty ItemInfo.
        menuAd = new ItemInfo();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        try {
            JSONObject jsonobj= new JSONObject(str);
            menuAd.setAuthor(jsonobj.getString("id"));
            menuAd.setName(jsonobj.getString("img_url"));
            menuAd.setUrl(jsonobj.getString("url"));
            menuAd.setCover(jsonobj.getString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static ItemInfo getMenuAd(){

        // Re-parses the cache under "menuad"; each call creates a new ItemInfo, so references
        // taken earlier are not updated.
        loadMenuAd("", "menuad");
        return menuAd;
    }

    // 加载商家动态广告
    public static void loadBusinessAd(String str, String cacheKey) {
        // Same shape and replacement rule as the menu ad, cached under its own key.
        businessAd = new ItemInfo();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        try {
            JSONObject jsonobj= new JSONObject(str);
            businessAd.setAuthor(jsonobj.getString("id"));
            businessAd.setName(jsonobj.getString("img_url"));
            businessAd.setUrl(jsonobj.getString("url"));
            businessAd.setCover(jsonobj.getString("type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static ItemInfo getBusinessAd(){

        loadBusinessAd("", "businessad");
        return businessAd;
    }

    // 加载收藏
    public static void loadCollectedBooks(String str, String cacheKey) {
        collectedBooks.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);
        try {
            // Expects an object with a "system" array and a "user" array.
            JSONObject rootJsonObj= new JSONObject(str);
            // system 只取第一条
            JSONObject systemObj = rootJsonObj.getJSONArray("system").getJSONObject(0);
            CommentDetail systemBook = new CommentDetail();
            systemBook.setSubtitle(""+systemObj.getString("title"));
            systemBook.setSummary(""+systemObj.getString("book_url"));
            systemBook.setCover(""+systemObj.getString("author"));
            systemBook.setCreateTime(""+systemObj.getString("category_id"));
            systemBook.setTitle(""+systemObj.getString("cover_photo"));
            systemBook.setAuthor(""+systemObj.getString("info"));
            systemBook.setImageUrl(""+systemObj.getString("is_members"));
            systemBook.setShareUrl(""+systemObj.getString("is_price"));
            systemBook.setTag(""+systemObj.getString("price"));
            systemBook.setExt(""+systemObj.getString("start_tryread"));
            systemBook.setStatus(""+systemObj.getString("end_tryread"));
            systemBook.setReply(""+systemObj.getString("is_audit"));
            systemBook.setUpdateTime(""+systemObj.getString("audit_info"));
            systemBook.setNickname(""+systemObj.getString("is_recommend"));
            systemBook.setAvatar(""+systemObj.getString("creater"));
            systemBook.setLevel(""+systemObj.getString("createtime"));
            systemBook.setVote(""+systemObj.getString("updater"));
            systemBook.setDevice(""+systemObj.getString("updatetime"));
            systemBook.setLink(""+systemObj.getString("id"));
            systemBook.setReplyTo(""+systemObj.getString("praisenum"));
            systemBook.setCommentId(""+systemObj.getString("starsnum"));
            systemBook.setPubTime(""+systemObj.getString("commentsnum"));

            // The system book always sits at index 0, with the user books following in array
            // order; a missing "user" array leaves just that one entry.
            collectedBooks.add(systemBook);
            JSONArray jsonArr = rootJsonObj.getJSONArray("user");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                CommentDetail cd = new CommentDetail();
                cd.setSubtitle(""+jsonobj2.getString("title"));
                cd.setSummary(""+jsonobj2.getString("book_url"));
                cd.setCover(""+jsonobj2.getString("author"));
                cd.setCreateTime(""+jsonobj2.getString("category_id"));
                cd.setTitle(""+jsonobj2.getString("cover_photo"));
                cd.setAuthor(""+jsonobj2.getString("info"));
                cd.setImageUrl(""+jsonobj2.getString("is_members"));
                cd.setShareUrl(""+jsonobj2.getString("is_price"));
                cd.setTag(""+jsonobj2.getString("price"));
                cd.setExt(""+jsonobj2.getString("start_tryread"));
                cd.setStatus(""+jsonobj2.getString("end_tryread"));
                cd.setReply(""+jsonobj2.getString("is_audit"));
                cd.setUpdateTime(""+jsonobj2.getString("audit_info"));
                cd.setNickname(""+jsonobj2.getString("is_recommend"));
                cd.setAvatar(""+jsonobj2.getString("creater"));
                cd.setLevel(""+jsonobj2.getString("createtime"));
                cd.setVote(""+jsonobj2.getString("updater"));
                cd.setDevice(""+jsonobj2.getString("updatetime"));
                cd.setLink(""+jsonobj2.getString("id"));
                cd.setReplyTo(""+jsonobj2.getString("praisenum"));
                cd.setCommentId(""+jsonobj2.getString("starsnum"));
                cd.setPubTime(""+jsonobj2.getString("commentsnum"));

                collectedBooks.add(cd);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<CommentDetail> getCollectedBooks(){
        // Re-parses the cache key "getCollectionToUser".
        loadCollectedBooks("", "getCollectionToUser");
        return collectedBooks;
    }

    // 加载分类图书
    public static void loadCategoryBooks(String str, String cacheKey) {
        // All three lists are cleared together, so each load replaces every category.
        firstCategoryBooks.clear();
        secondCategoryBooks.clear();
        thirdCategoryBooks.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);
        try {
            // Top-level array whose first three elements fill the three lists in order; further
            // elements are ignored. With only two elements, getJSONObject(2) throws after the
            // first two lists are filled, and the third stays empty.
            JSONArray rootJsonObj= new JSONArray(str);
            JSONObject cates = rootJsonObj.getJSONObject(0);
            JSONArray jsonArr = cates.getJSONArray("books");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                CommentDetail cd = new CommentDetail();
                cd.setSubtitle(""+jsonobj2.getString("title"));
                cd.setSummary(""+jsonobj2.getString("book_url"));
                cd.setCover(""+jsonobj2.getString("author"));
                cd.setCreateTime(""+jsonobj2.getString("category_id"));
                cd.setTitle(""+jsonobj2.getString("cover_photo"));
                cd.setAuthor(""+jsonobj2.getString("info"));
                cd.setImageUrl(""+jsonobj2.getString("is_members"));
                cd.setShareUrl(""+jsonobj2.getString("is_price"));
                cd.setTag(""+jsonobj2.getString("price"));
                cd.setExt(""+jsonobj2.getString("start_tryread"));
                cd.setStatus(""+jsonobj2.getString("end_tryread"));
                cd.setReply(""+jsonobj2.getString("is_audit"));
                cd.setUpdateTime(""+jsonobj2.getString("audit_info"));
                cd.setNickname(""+jsonobj2.getString("is_recommend"));
                cd.setAvatar(""+jsonobj2.getString("creater"));
                cd.setLevel(""+jsonobj2.getString("createtime"));
                cd.setVote(""+jsonobj2.getString("updater"));
                cd.setDevice(""+jsonobj2.getString("updatetime"));
                cd.setLink(""+jsonobj2.getString("id"));
                cd.setReplyTo(""+jsonobj2.getString("praisenum"));
                cd.setCommentId(""+jsonobj2.getString("starsnum"));
                cd.setPubTime(""+jsonobj2.getString("commentsnum"));

                firstCategoryBooks.add(cd);
            }
            cates = rootJsonObj.getJSONObject(1);
            jsonArr = cates.getJSONArray("books");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                CommentDetail cd = new CommentDetail();
                cd.setSubtitle(""+jsonobj2.getString("title"));
                cd.setSummary(""+jsonobj2.getString("book_url"));
                cd.setCover(""+jsonobj2.getString("author"));
                cd.setCreateTime(""+jsonobj2.getString("category_id"));
                cd.setTitle(""+jsonobj2.getString("cover_photo"));
                cd.setAuthor(""+jsonobj2.getString("info"));
                cd.setImageUrl(""+jsonobj2.getString("is_members"));
                cd.setShareUrl(""+jsonobj2.getString("is_price"));
                cd.setTag(""+jsonobj2.getString("price"));
                cd.setExt(""+jsonobj2.getString("start_tryread"));
                cd.setStatus(""+jsonobj2.getString("end_tryread"));
                cd.setReply(""+jsonobj2.getString("is_audit"));
                cd.setUpdateTime(""+jsonobj2.getString("audit_info"));
                cd.setNickname(""+jsonobj2.getString("is_recommend"));
                cd.setAvatar(""+jsonobj2.getString("creater"));
                cd.setLevel(""+jsonobj2.getString("createtime"));
                cd.setVote(""+jsonobj2.getString("updater"));
                cd.setDevice(""+jsonobj2.getString("updatetime"));
                cd.setLink(""+jsonobj2.getString("id"));
                cd.setReplyTo(""+jsonobj2.getString("praisenum"));
                cd.setCommentId(""+jsonobj2.getString("starsnum"));
                cd.setPubTime(""+jsonobj2.getString("commentsnum"));

                secondCategoryBooks.add(cd);
            }
            cates = rootJsonObj.getJSONObject(2);
            jsonArr = cates.getJSONArray("books");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                CommentDetail cd = new CommentDetail();
                cd.setSubtitle(""+jsonobj2.getString("title"));
                cd.setSummary(""+jsonobj2.getString("book_url"));
                cd.setCover(""+jsonobj2.getString("author"));
                cd.setCreateTime(""+jsonobj2.getString("category_id"));
                cd.setTitle(""+jsonobj2.getString("cover_photo"));
                cd.setAuthor(""+jsonobj2.getString("info"));
                cd.setImageUrl(""+jsonobj2.getString("is_members"));
                cd.setShareUrl(""+jsonobj2.getString("is_price"));
                cd.setTag(""+jsonobj2.getString("price"));
                cd.setExt(""+jsonobj2.getString("start_tryread"));
                cd.setStatus(""+jsonobj2.getString("end_tryread"));
                cd.setReply(""+jsonobj2.getString("is_audit"));
                cd.setUpdateTime(""+jsonobj2.getString("audit_info"));
                cd.setNickname(""+jsonobj2.getString("is_recommend"));
                cd.setAvatar(""+jsonobj2.getString("creater"));
                cd.setLevel(""+jsonobj2.getString("createtime"));
                cd.setVote(""+jsonobj2.getString("updater"));
                cd.setDevice(""+jsonobj2.getString("updatetime"));
                cd.setLink(""+jsonobj2.getString("id"));
                cd.setReplyTo(""+jsonobj2.getString("praisenum"));
                cd.setCommentId(""+jsonobj2.getString("starsnum"));
                cd.setPubTime(""+jsonobj2.getString("commentsnum"));

                thirdCategoryBooks.add(cd);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<CommentDetail> getCategoryBooks(){
        // Loads all three lists but returns only the first; the second and third getters do not
        // load, so this must run first to fill them.
        loadCategoryBooks("", "getCategoryTobook");
        return firstCategoryBooks;
    }

    /**
     * Returns the list built by the last getCategoryBooks or loadCategoryBooks call.
     */
    public static List<CommentDetail> getSecondCategoryBooks(){
        return secondCategoryBooks;
    }

    public static List<CommentDetail> getThirdCategoryBooks(){
        return thirdCategoryBooks;
    }

    // 加载搜索到的图书
    public static void loadBookList(String str, String cacheKey) {
        bookList.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                CommentDetail cd = new CommentDetail();
                cd.setSubtitle(""+jsonobj2.getString("title"));
                cd.setSummary(""+jsonobj2.getString("book_url"));
                cd.setCover(""+jsonobj2.getString("author"));
                cd.setCreateTime(""+jsonobj2.getString("category_id"));
                cd.setTitle(""+jsonobj2.getString("cover_photo"));
                cd.setAuthor(""+jsonobj2.getString("info"));
                cd.setImageUrl(""+jsonobj2.getString("is_members"));
                cd.setShareUrl(""+jsonobj2.getString("is_price"));
                cd.setTag(""+jsonobj2.getString("price"));
                cd.setExt(""+jsonobj2.getString("start_tryread"));
                cd.setStatus(""+jsonobj2.getString("end_tryread"));
                cd.setReply(""+jsonobj2.getString("is_audit"));
                cd.setUpdateTime(""+jsonobj2.getString("audit_info"));
                cd.setNickname(""+jsonobj2.getString("is_recommend"));
                cd.setAvatar(""+jsonobj2.getString("creater"));
                cd.setLevel(""+jsonobj2.getString("createtime"));
                cd.setVote(""+jsonobj2.getString("updater"));
                cd.setDevice(""+jsonobj2.getString("updatetime"));
                cd.setLink(""+jsonobj2.getString("id"));
                cd.setReplyTo(""+jsonobj2.getString("praisenum"));
                // commentsnum is not read here, so pubTime is not set on search results.
                cd.setCommentId(""+jsonobj2.getString("starsnum"));

                bookList.add(cd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<CommentDetail> getBookList(){
        // Returns the last loaded results without reading the cache.
        return bookList;
    }

    public static void loadLimitedPosts(String str, String cacheKey){
        // Each loader call rebuilds this list; the parse method below, by contrast, adds to it.
        limitedPosts.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                ShopDetail sd = new ShopDetail();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                // As the setters stand, id goes to address, nickname to uid, content to avatar,
                // user_icon to id, createtime to area, and sharenum and isshown to lat and lng.
                sd.setAddress(""+jsonobj2.getString("id"));
                sd.setUid(jsonobj2.getString("nickname"));
                sd.setAvatar(""+jsonobj2.getString("content"));
                sd.setDistrict(""+jsonobj2.getString("parent_id"));
                sd.setId(""+jsonobj2.getString("user_icon"));
                sd.setArea(""+jsonobj2.getString("createtime"));
                sd.setLat(""+jsonobj2.getString("sharenum"));
                sd.setLng(""+jsonobj2.getString("isshown"));
                sd.setStar(jsonobj2.getInt("replynum"));
                sd.setReviewCount(jsonobj2.getInt("friendsnum"));

                // Each post must carry its own nested "items" array; a missing one throws outside
                // the inner try and ends the whole parse, while an empty one only leaves the
                // remark "".
                JSONArray jsonArr2 = jsonobj2.getJSONArray("items");
                try{
                    JSONObject jsonobj3 = jsonArr2.getJSONObject(0);
                    // Only the first nested item's content is kept as the remark.
                    sd.setRemark(""+jsonobj3.getString("content"));
                }catch(Exception e){
                    sd.setRemark("");
                    e.printStackTrace();
                }

                limitedPosts.add(sd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Neither clears limitedPosts nor writes a file, so each call appends after the current
     * entries. Example: two calls with three posts each leave six.
     */
    public static void parseLimitedPosts(String str){

        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                ShopDetail sd = new ShopDetail();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                sd.setAddress(""+jsonobj2.getString("id"));
                sd.setUid(jsonobj2.getString("nickname"));
                sd.setAvatar(""+jsonobj2.getString("content"));
                sd.setDistrict(""+jsonobj2.getString("parent_id"));
                sd.setId(""+jsonobj2.getString("user_icon"));
                sd.setArea(""+jsonobj2.getString("createtime"));
                sd.setLat(""+jsonobj2.getString("sharenum"));
                sd.setLng(""+jsonobj2.getString("isshown"));
                sd.setStar(jsonobj2.getInt("replynum"));
                sd.setReviewCount(jsonobj2.getInt("friendsnum"));

                JSONArray jsonArr2 = jsonobj2.getJSONArray("items");
                try{
                    JSONObject jsonobj3 = jsonArr2.getJSONObject(0);
                    sd.setRemark(""+jsonobj3.getString("content"));
                }catch(Exception e){
                    sd.setRemark("");
                    e.printStackTrace();
                }

                limitedPosts.add(sd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<ShopDetail> getLimitedPosts(boolean fromCache){
        // true clears the list and re-reads "xianzhidata"; false returns it as it is, including
        // anything parseLimitedPosts appended.
        if(fromCache == true)
            loadLimitedPosts("", "xianzhidata");
        return limitedPosts;
    }

    public static void loadPostsByUsername(String str, String cacheKey){
        postsByUsername.clear();
        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                ShopDetail sd = new ShopDetail();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                sd.setAddress(""+jsonobj2.getString("id"));
                // Reads username where the other post loaders read nickname, and sets no id from
                // user_icon.
                sd.setUid(jsonobj2.getString("username"));
                sd.setAvatar(""+jsonobj2.getString("content"));
                sd.setDistrict(""+jsonobj2.getString("parent_id"));
                sd.setArea(""+jsonobj2.getString("createtime"));
                sd.setLat(""+jsonobj2.getString("sharenum"));
                sd.setLng(""+jsonobj2.getString("isshown"));
                sd.setStar(jsonobj2.getInt("replynum"));
                sd.setReviewCount(jsonobj2.getInt("friendsnum"));

                JSONArray jsonArr2 = jsonobj2.getJSONArray("items");
                try{
                    JSONObject jsonobj3 = jsonArr2.getJSONObject(0);
                    sd.setRemark(""+jsonobj3.getString("content"));
                }catch(Exception e){
                    sd.setRemark("");
                    e.printStackTrace();
                }

                postsByUsername.add(sd);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<ShopDetail> getPostsByUsername(){
        // No reload; returns what loadPostsByUsername last built.
        return postsByUsername;
    }

    // 加载同类列表
    public static void loadSimilarPosts(String str, String cacheKey) {
        // Cleared here, but parseSimilarPosts adds to the same list without clearing.
        similarPosts.clear();

        saveToFile(str, cacheKey);
        str = readFile(cacheKey);

        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                ShopDetail call = new ShopDetail();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                call.setAddress(""+jsonobj2.getString("id"));
                call.setUid(jsonobj2.getString("nickname"));
                // user_icon, img and content_text are optional and fall back to "", "" and 标题;
                // every other key is required and ends the parse when missing.
                try{
                    call.setName(""+jsonobj2.getString("user_icon"));
                }catch(Exception e){
                    call.setName("");
                    e.printStackTrace();
                }
                call.setAvatar(""+jsonobj2.getString("content"));
                call.setDistrict(""+jsonobj2.getString("parent_id"));
                try{
                    call.setId(""+jsonobj2.getString("img"));
                }catch(Exception e){
                    call.setId("");
                    e.printStackTrace();
                }
                try{
                    call.setTel(""+jsonobj2.getString("content_text"));
                }catch(Exception e){
                    call.setTel("标题");
                    e.printStackTrace();
                }
                // praisenum and steponnum are kept as strings in mobile and intro, while replynum
                // and friendsnum are read as ints.
                call.setMobile(""+jsonobj2.getString("praisenum"));
                call.setIntro(""+jsonobj2.getString("steponnum"));

                call.setArea(""+jsonobj2.getString("createtime"));
                call.setLat(""+jsonobj2.getString("sharenum"));
                call.setLng(""+jsonobj2.getString("isshown"));
                call.setStar(jsonobj2.getInt("replynum"));
                call.setReviewCount(jsonobj2.getInt("friendsnum"));

                similarPosts.add(call);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 解析同类列表
    public static void parseSimilarPosts(String str) {

        // Like parseLimitedPosts, this neither clears similarPosts nor saves anything, so each
        // call appends.
        JSONArray jsonArr = null;
        try {
            JSONObject jsonobj= new JSONObject(str);
            jsonArr = jsonobj.getJSONArray("items");
            for (int i = 0; i<jsonArr.length(); i++) {
                ShopDetail call = new ShopDetail();
                JSONObject jsonobj2 = jsonArr.getJSONObject(i);
                call.setAddress(""+jsonobj2.getString("id"));
                call.setUid(jsonobj2.getString("nickname"));
                try{
                    call.setName(""+jsonobj2.getString("user_icon"));
                }catch(Exception e){
                    call.setName("");
                    e.printStackTrace();
                }
                call.setAvatar(""+jsonobj2.getString("content"));
                call.setDistrict(""+jsonobj2.getString("parent_id"));
                try{
                    call.setId(""+jsonobj2.getString("img"));
                }catch(Exception e){
                    call.setId("");
                    e.printStackTrace();
                }
                try{
                    call.setTel(""+jsonobj2.getString("content_text"));
                }catch(Exception e){
                    call.setTel("标题");
                    e.printStackTrace();
                }
                call.setMobile(""+jsonobj2.getString("praisenum"));
                call.setIntro(""+jsonobj2.getString("steponnum"));

                call.setArea(""+jsonobj2.getString("createtime"));
                call.setLat(""+jsonobj2.getString("sharenum"));
                call.setLng(""+jsonobj2.getString("isshown"));
                call.setStar(jsonobj2.getInt("replynum"));
                call.setReviewCount(jsonobj2.getInt("friendsnum"));

                similarPosts.add(call);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static List<ShopDetail> getSimilarPosts(boolean fromCache){
        // true clears and re-reads "similistdata", dropping anything parseSimilarPosts appended;
        // false returns the list unchanged.
        if(fromCache == true)
            loadSimilarPosts("", "similistdata");
        return similarPosts;
    }
}
