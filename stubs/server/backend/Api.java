/*
 * Part of the stand-in of the app's REST back end (see BackendServer): the in-memory data and the
 * endpoints that NetworkUtil calls, answering with the envelopes that RestResult and
 * PageableRestResult read and the JSON keys of the app's beans.
 * Everything is computed from what is stored; seed.json supplies only what the app can never
 * create (product categories, testing reviews, a seed author and a few products).
 */
package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

class Api {

    static final int PAGE_SIZE = 10;
    static final int ARTICLE = 1, TESTING = 2, VIDEO = 4, QUESTION = 11, PRODUCT = 12;

    /** One multipart part; filename is null for a text part. */
    static class Part {
        String name;
        String filename;
        String contentType;
        byte[] data;
    }

    static class StoredFile {
        String mime;
        byte[] data;
    }

    static class User {
        int id;
        String phone, password, name, sex = "0", birthday = "", solo = "", avatar = "";
    }

    /** Any published content: article, testing, video, question or product (by model). */
    static class Item {
        int id, model, userId, categoryId, views;
        String title, content, price = "", shopUrl = "", video = "";
        long time;
        Float seedScore; // a testing review's own score (10-point), from the seed
        List<String> images = new ArrayList<>();
        Set<Integer> likes = new LinkedHashSet<>();
        Set<Integer> favorites = new LinkedHashSet<>();
    }

    /** A comment (answer == false) or an answer to a question (answer == true). */
    static class Cmt {
        int id, articleId, userId, parentId;
        boolean answer;
        String content;
        long time;
        Float grade; // testing score, 10-point (2 x stars)
        Set<Integer> likes = new LinkedHashSet<>();
    }

    static class IndexEntry {
        int userId, score;
        String type;
        long time;
    }

    final String baseUrl;
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<Integer, Item> items = new LinkedHashMap<>();
    private final Map<Integer, Cmt> comments = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> follows = new HashMap<>(); // follower -> followed
    private final Set<String> everFollowed = new HashSet<>();
    private final List<IndexEntry> indexEntries = new ArrayList<>();
    private final List<Map<String, Object>> categories = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, String> media = new HashMap<>(); // media id -> file URL
    private final Random random = new Random();
    private int nextUser = 1, nextItem = 1, nextComment = 1, nextFile = 1, nextMedia = 1;

    Api(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // ------------------------------------------------------------------ dispatch

    /** Answers one appapi request, or null for an unknown controller/action. */
    synchronized Map<String, Object> handle(String controller, String action, Map<String, String> p, Map<String, Part> upl) {
        Integer viewer = intOrNull(p.get("userId"));
        int page = Math.max(1, intOr(p.get("page"), 1));
        switch (controller + "/" + action) {
            case "discovery/index":
                return page(beans(byModel(ARTICLE, null), ARTICLE, viewer), page);
            case "discovery/videos":
                return page(beans(byModel(VIDEO, null), VIDEO, viewer), page);
            case "discovery/questions":
                return page(beans(byModel(QUESTION, null), QUESTION, viewer), page);
            case "discovery/test":
                return page(beans(byModel(TESTING, null), TESTING, viewer), page);
            case "user/myarticles":
                return userList(p, ARTICLE, page);
            case "user/videos":
                return userList(p, VIDEO, page);
            case "user/questions":
                return userList(p, QUESTION, page);
            case "user/shop":
                return userList(p, PRODUCT, page);
            case "user/comments":
                return userComments(viewer, page);
            case "user/fans":
                return fans(viewer, page);
            case "user/follows":
                return followed(viewer, page);
            case "discovery/catlist":
                return ok("", new ArrayList<Object>(categories));
            case "discovery/shoplist":
                return shopList(p, page);
            case "discovery/answers":
                return answers(p, viewer);
            case "discovery/searchart":
                return search(p.get("kd"));
            case "discovery/article_detail":
            case "discovery/questions_detail":
            case "discovery/test_detail":
            case "discovery/video_detail":
            case "discovery/product_detail":
                return detail(action, intOrNull(p.get("articleId")), viewer);
            case "discovery/comments":
                return articleComments(intOrNull(p.get("id")), page);
            case "rank/rankindex":
                return rankIndex(page);
            case "rank/fans":
                return rankFans(page);
            case "rank/comments":
                return rankComments(page);
            case "rank/publishArticles":
                return rankArticles("zan".equals(p.get("o")), page);
            case "rank/questions":
                return rankQuestions(page);
            case "user/profile":
                return profile(viewer);
            case "user/indexs":
                return indexs(viewer, page);
            case "user/login":
                return login(p.get("username"), p.get("password"));
            case "user/getCode":
                return getCode(p.get("account"));
            case "user/reg":
                return register(p.get("account"), p.get("password"), p.get("code"));
            case "user/updatepass":
                return resetPassword(p.get("account"), p.get("password"), p.get("code"));
            case "user/updateuser":
                return updateUser(p);
            case "user/isfance":
                return isFollowing(viewer, intOrNull(p.get("authorId")));
            case "user/follow":
                return follow(viewer, intOrNull(p.get("authorId")));
            case "user/avatar":
                return avatar(viewer, upl.get("photo"));
            case "article/thumbup":
                return thumbUp(viewer, intOrNull(p.get("articleId")), "3".equals(p.get("type")));
            case "article/favorite":
                return favorite(viewer, intOrNull(p.get("articleId")));
            case "article/commentpost":
                return postComment(p, viewer);
            case "article/askpost":
                return postAnswer(p, viewer);
            case "myuser/addarticle":
                return addArticle(p, viewer);
            case "myuser/delart":
                return deleteArticle(viewer, intOrNull(p.get("articleId")));
            case "myuser/delcomment":
                return deleteComments(viewer, intOrNull(p.get("CId")));
            case "myuser/uploadpic":
                return uploadPic(viewer, upl.get("images"));
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ envelopes

    private static Map<String, Object> ok(String msg, Object data) {
        Map<String, Object> m = Json.obj("ret", true, "msg", msg);
        if (data != null) {
            m.put("data", data);
        }
        return m;
    }

    private static Map<String, Object> fail(String msg) {
        return Json.obj("ret", false, "msg", msg);
    }

    /** A pageable list: top-level int page, pageSize, total, totalPage beside data. */
    private static Map<String, Object> page(List<?> all, int page) {
        int total = all.size();
        int from = Math.min((page - 1) * PAGE_SIZE, total);
        int to = Math.min(from + PAGE_SIZE, total);
        Map<String, Object> m = Json.obj("ret", true, "msg", "", "page", page, "pageSize", PAGE_SIZE,
                "total", total, "totalPage", (total + PAGE_SIZE - 1) / PAGE_SIZE);
        m.put("data", new ArrayList<Object>(all.subList(from, to)));
        return m;
    }

    // ------------------------------------------------------------------ lists

    private List<Item> byModel(int model, Integer userId) {
        List<Item> list = new ArrayList<>();
        for (Item i : items.values()) {
            if (i.model == model && (userId == null || i.userId == userId)) {
                list.add(i);
            }
        }
        sortNewest(list);
        return list;
    }

    private static void sortNewest(List<Item> list) {
        Collections.sort(list, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                return a.time != b.time ? Long.compare(b.time, a.time) : b.id - a.id;
            }
        });
    }

    private List<Object> beans(List<Item> list, int model, Integer viewer) {
        List<Object> out = new ArrayList<>();
        for (Item i : list) {
            switch (model) {
                case ARTICLE:
                    out.add(articleBean(i));
                    break;
                case VIDEO:
                    out.add(videoBean(i));
                    break;
                case QUESTION:
                    out.add(qaBean(i, viewer));
                    break;
                case TESTING:
                    out.add(testingBean(i));
                    break;
                default:
                    out.add(productBean(i, viewer));
            }
        }
        return out;
    }

    private Map<String, Object> userList(Map<String, String> p, int model, int page) {
        Integer userId = intOrNull(p.get("userId"));
        if (userId == null || !users.containsKey(userId)) {
            return fail("用户不存在");
        }
        return page(beans(byModel(model, userId), model, userId), page);
    }

    private Map<String, Object> userComments(Integer userId, int page) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("用户未登录");
        }
        List<Object> list = new ArrayList<>();
        for (Cmt c : newestComments()) {
            Item item = items.get(c.articleId);
            if (c.userId == userId && !c.answer && item != null) {
                list.add(Json.obj("articleId", str(item.id), "articleTitle", item.title,
                        "comment", plain(c.content), "time", time(c.time)));
            }
        }
        return page(list, page);
    }

    private Map<String, Object> fans(Integer userId, int page) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("用户不存在");
        }
        List<Integer> ids = new ArrayList<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                ids.add(e.getKey());
            }
        }
        Collections.sort(ids, Collections.<Integer>reverseOrder());
        List<Object> list = new ArrayList<>();
        for (Integer id : ids) {
            // following: whether this user follows the fan back
            list.add(userFan(users.get(id), userId));
        }
        return page(list, page);
    }

    private Map<String, Object> followed(Integer userId, int page) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("用户不存在");
        }
        List<Integer> ids = new ArrayList<>(followsOf(userId));
        Collections.reverse(ids); // newest first
        List<Object> list = new ArrayList<>();
        for (Integer id : ids) {
            list.add(userFan(users.get(id), userId));
        }
        return page(list, page);
    }

    private Map<String, Object> userFan(User u, Integer viewer) {
        Map<String, Object> a = author(u, viewer);
        return Json.obj("authorId", a.get("authorId"), "authorName", a.get("authorName"),
                "authorAvatar", a.get("authorAvatar"), "following", a.get("following"));
    }

    /** categoryId 0 (the seed's 全部) or none lists every product; q filters by keyword. */
    private Map<String, Object> shopList(Map<String, String> p, int page) {
        int categoryId = intOr(p.get("categoryId"), 0);
        String q = p.get("q");
        List<Item> list = new ArrayList<>();
        for (Item i : byModel(PRODUCT, null)) {
            if ((categoryId == 0 || i.categoryId == categoryId) && (q == null || matches(i, q))) {
                list.add(i);
            }
        }
        return page(beans(list, PRODUCT, intOrNull(p.get("userId"))), page);
    }

    private Map<String, Object> answers(Map<String, String> p, Integer viewer) {
        Item item = items.get(intOrNull(p.get("articleId")));
        if (item == null) {
            return fail("内容不存在");
        }
        List<Object> list = new ArrayList<>();
        for (Cmt c : sortedAnswers(item.id)) {
            list.add(commentBean(c, viewer));
        }
        Map<String, Object> m = page(list, 1);
        m.put("pageSize", Math.max(list.size(), 1));
        m.put("totalPage", list.isEmpty() ? 0 : 1);
        m.put("data", list);
        return m;
    }

    private Map<String, Object> search(String kd) {
        if (kd == null || kd.trim().isEmpty()) {
            return fail("请输入搜索关键词");
        }
        kd = kd.trim();
        Map<Integer, List<Object>> groups = new LinkedHashMap<>();
        for (int model : new int[]{ARTICLE, VIDEO, QUESTION, TESTING, PRODUCT}) {
            List<Object> group = new ArrayList<>();
            for (Item i : byModel(model, null)) {
                if (matches(i, kd)) {
                    group.add(Json.obj("title", i.title, "des", desc(i), "contentid", str(i.id),
                            "modelid", str(i.model), "images", new ArrayList<Object>(i.images)));
                }
            }
            groups.put(model, group);
        }
        return ok("", Json.obj("art", groups.get(ARTICLE), "video", groups.get(VIDEO), "ask", groups.get(QUESTION),
                "tucao", groups.get(TESTING), "shop", groups.get(PRODUCT)));
    }

    private static boolean matches(Item i, String kd) {
        String k = kd.toLowerCase(Locale.ROOT);
        return i.title.toLowerCase(Locale.ROOT).contains(k) || plain(i.content).toLowerCase(Locale.ROOT).contains(k);
    }

    // ------------------------------------------------------------------ details and comments

    private Map<String, Object> detail(String action, Integer id, Integer viewer) {
        Item i = id == null ? null : items.get(id);
        if (i == null) {
            return fail("内容不存在或已被删除");
        }
        i.views++;
        Map<String, Object> author = author(users.get(i.userId), viewer);
        if (action.equals("product_detail")) {
            return ok("", Json.obj("productName", i.title, "productBuyLink", i.shopUrl, "productPrice", i.price,
                    "pubTime", time(i.time), "productContent", i.content,
                    "productImage", new ArrayList<Object>(i.images), "author", author));
        }
        Map<String, Object> d = Json.obj("articleId", str(i.id), "articleTitle", i.title, "articleContent", i.content,
                "pubTime", time(i.time), "zanNum", str(i.likes.size()), "favoriteNum", str(i.favorites.size()),
                "author", author);
        if (action.equals("video_detail")) {
            d.put("video", i.video);
        } else if (action.equals("test_detail")) {
            d.put("productImage", new ArrayList<Object>(i.images));
            d.put("star", star(i));
        } else if (action.equals("questions_detail")) {
            List<Object> answers = new ArrayList<>();
            for (Cmt c : sortedAnswers(i.id)) {
                answers.add(commentBean(c, viewer));
            }
            d.put("answers", answers);
        }
        return ok("", d);
    }

    /** ArticleComment {bestComment, comments}: top-level comments newest first, paged. */
    private Map<String, Object> articleComments(Integer articleId, int page) {
        Item item = articleId == null ? null : items.get(articleId);
        if (item == null) {
            return fail("内容不存在或已被删除");
        }
        List<Cmt> top = new ArrayList<>();
        for (Cmt c : newestComments()) {
            if (c.articleId == item.id && !c.answer && c.parentId == 0) {
                top.add(c);
            }
        }
        Map<String, Object> m = page(top, page);
        List<Object> beans = new ArrayList<>();
        for (Object c : (List<?>) m.get("data")) {
            beans.add(commentBean((Cmt) c, null));
        }
        Cmt best = mostLiked(top);
        m.put("data", Json.obj("bestComment", best != null && best.likes.size() > 0 ? commentBean(best, null) : null,
                "comments", beans));
        return m;
    }

    private List<Cmt> newestComments() {
        List<Cmt> list = new ArrayList<>(comments.values());
        Collections.reverse(list);
        return list;
    }

    /** Answers of a question, most liked first, then oldest first. */
    private List<Cmt> sortedAnswers(int articleId) {
        List<Cmt> list = new ArrayList<>();
        for (Cmt c : comments.values()) {
            if (c.articleId == articleId && c.answer) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Cmt>() {
            @Override
            public int compare(Cmt a, Cmt b) {
                return a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size() : a.id - b.id;
            }
        });
        return list;
    }

    /** The comment with most likes, the earliest on a tie; null for none. */
    private static Cmt mostLiked(List<Cmt> list) {
        Cmt best = null;
        for (Cmt c : list) {
            if (best == null || c.likes.size() > best.likes.size()
                    || (c.likes.size() == best.likes.size() && c.id < best.id)) {
                best = c;
            }
        }
        return best;
    }

    // ------------------------------------------------------------------ rankings

    private int indexScore(int userId) {
        int sum = 0;
        for (IndexEntry e : indexEntries) {
            if (e.userId == userId) {
                sum += e.score;
            }
        }
        return sum;
    }

    private int fansCount(int userId) {
        int n = 0;
        for (Set<Integer> s : follows.values()) {
            if (s.contains(userId)) {
                n++;
            }
        }
        return n;
    }

    /** Users by value descending (ties by id), each with its rank: 1 + users strictly ahead. */
    private List<int[]> ranked(boolean byFans) {
        List<int[]> rows = new ArrayList<>();
        for (User u : users.values()) {
            rows.add(new int[]{u.id, byFans ? fansCount(u.id) : indexScore(u.id), 0});
        }
        Collections.sort(rows, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return a[1] != b[1] ? b[1] - a[1] : a[0] - b[0];
            }
        });
        for (int k = 0; k < rows.size(); k++) {
            rows.get(k)[2] = k > 0 && rows.get(k)[1] == rows.get(k - 1)[1] ? rows.get(k - 1)[2] : k + 1;
        }
        return rows;
    }

    private Map<String, Object> rankIndex(int page) {
        List<Object> list = new ArrayList<>();
        for (int[] r : ranked(false)) {
            User u = users.get(r[0]);
            list.add(Json.obj("userId", str(u.id), "name", u.name, "avatar", u.avatar, "score", str(r[1]), "index", r[2]));
        }
        return page(list, page);
    }

    private Map<String, Object> rankFans(int page) {
        List<Object> list = new ArrayList<>();
        for (int[] r : ranked(true)) {
            list.add(Json.obj("editor", author(users.get(r[0]), null), "fans", str(r[1]), "index", r[2]));
        }
        return page(list, page);
    }

    /** Comments on articles and videos, most liked first, then newest. */
    private Map<String, Object> rankComments(int page) {
        List<Cmt> list = new ArrayList<>();
        for (Cmt c : newestComments()) {
            Item i = items.get(c.articleId);
            if (!c.answer && i != null && (i.model == ARTICLE || i.model == VIDEO)) {
                list.add(c);
            }
        }
        Collections.sort(list, new Comparator<Cmt>() {
            @Override
            public int compare(Cmt a, Cmt b) {
                return a.likes.size() != b.likes.size() ? b.likes.size() - a.likes.size() : b.id - a.id;
            }
        });
        List<Object> beans = new ArrayList<>();
        for (Cmt c : list) {
            Item i = items.get(c.articleId);
            beans.add(Json.obj("articleId", str(i.id), "articleTitle", i.title, "commentId", str(c.id),
                    "commentContent", c.content, "commentTime", time(c.time), "zanNum", str(c.likes.size()),
                    "type", i.model == VIDEO ? "video" : "art", "author", author(users.get(c.userId), null)));
        }
        return page(beans, page);
    }

    /** Articles and videos: hot = most comments, then most views; o=zan = most likes. */
    private Map<String, Object> rankArticles(final boolean byLikes, int page) {
        List<Item> list = new ArrayList<>();
        list.addAll(byModel(ARTICLE, null));
        list.addAll(byModel(VIDEO, null));
        sortNewest(list);
        Collections.sort(list, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                if (byLikes) {
                    return b.likes.size() - a.likes.size();
                }
                int c = commentCount(b) - commentCount(a);
                return c != 0 ? c : b.views - a.views;
            }
        });
        List<Object> beans = new ArrayList<>();
        for (Item i : list) {
            beans.add(Json.obj("id", str(i.id), "title", i.title, "desc", desc(i), "time", time(i.time),
                    "zanNum", str(i.likes.size()), "type", i.model == VIDEO ? "video" : "art",
                    "images", new ArrayList<Object>(i.images), "author", author(users.get(i.userId), null)));
        }
        return page(beans, page);
    }

    /** Questions with most answers first, then most likes. */
    private Map<String, Object> rankQuestions(int page) {
        List<Item> list = byModel(QUESTION, null);
        Collections.sort(list, new Comparator<Item>() {
            @Override
            public int compare(Item a, Item b) {
                int c = sortedAnswers(b.id).size() - sortedAnswers(a.id).size();
                return c != 0 ? c : b.likes.size() - a.likes.size();
            }
        });
        return page(beans(list, QUESTION, null), page);
    }

    // ------------------------------------------------------------------ users

    private Map<String, Object> profile(Integer userId) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            return fail("用户不存在");
        }
        int thumbs = 0, myComments = 0;
        for (Item i : items.values()) {
            if (i.userId == u.id) {
                thumbs += i.likes.size();
            }
        }
        for (Cmt c : comments.values()) {
            if (c.userId == u.id) {
                thumbs += c.likes.size();
                if (!c.answer) {
                    myComments++;
                }
            }
        }
        int rank = 0;
        for (int[] r : ranked(false)) {
            if (r[0] == u.id) {
                rank = r[2];
            }
        }
        return ok("", Json.obj("userId", str(u.id), "userName", u.name, "userSex", u.sex,
                "userBirthday", u.birthday, "userSolo", u.solo, "userAvatar", u.avatar,
                "myThumbs", thumbs, "myFollow", followsOf(u.id).size(), "myFans", fansCount(u.id),
                "myIndex", indexScore(u.id), "myRank", rank,
                "myArticle", byModel(ARTICLE, u.id).size(), "myVideo", byModel(VIDEO, u.id).size(),
                "myQuestion", byModel(QUESTION, u.id).size(), "myComment", myComments,
                "myProduct", byModel(PRODUCT, u.id).size()));
    }

    /** The user's index history, newest first, with indexCount = the total score. */
    private Map<String, Object> indexs(Integer userId, int page) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("用户不存在");
        }
        List<Object> list = new ArrayList<>();
        for (int k = indexEntries.size() - 1; k >= 0; k--) {
            IndexEntry e = indexEntries.get(k);
            if (e.userId == userId) {
                list.add(Json.obj("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date(e.time)),
                        "type", e.type, "score", str(e.score)));
            }
        }
        Map<String, Object> m = page(list, page);
        m.put("indexCount", str(indexScore(userId)));
        return m;
    }

    private void addIndex(int userId, String type, int score) {
        IndexEntry e = new IndexEntry();
        e.userId = userId;
        e.type = type;
        e.score = score;
        e.time = System.currentTimeMillis();
        indexEntries.add(e);
    }

    private User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    private Map<String, Object> login(String phone, String password) {
        if (isEmpty(phone) || isEmpty(password)) {
            return fail("请输入手机号和密码");
        }
        User u = userByPhone(phone.trim());
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.password.equals(password)) {
            return fail("密码错误");
        }
        return ok("登录成功", Json.obj("userid", str(u.id), "username", u.name));
    }

    String smsCode(String phone) {
        synchronized (this) {
            return smsCodes.get(phone);
        }
    }

    private static boolean isPhone(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** Stands in for the SMS gateway: the code goes to the server log. */
    private Map<String, Object> getCode(String phone) {
        if (!isPhone(phone)) {
            return fail("手机号码格式错误");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private Map<String, Object> register(String phone, String password, String code) {
        if (!isPhone(phone)) {
            return fail("手机号码格式错误");
        }
        if (userByPhone(phone) != null) {
            return fail("该手机号已注册");
        }
        if (isEmpty(password)) {
            return fail("请输入密码");
        }
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        smsCodes.remove(phone);
        User u = new User();
        u.id = nextUser++;
        u.phone = phone;
        u.password = password;
        u.name = "用户" + phone.substring(phone.length() - 4);
        users.put(u.id, u);
        return ok("注册成功", Json.obj("userid", str(u.id)));
    }

    private Map<String, Object> resetPassword(String phone, String password, String code) {
        User u = phone == null ? null : userByPhone(phone);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (isEmpty(password)) {
            return fail("请输入新密码");
        }
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return fail("验证码错误");
        }
        smsCodes.remove(phone);
        u.password = password;
        return ok("密码重置成功", null);
    }

    private Map<String, Object> updateUser(Map<String, String> p) {
        User u = users.get(intOrNull(p.get("userId")));
        if (u == null) {
            return fail("用户不存在");
        }
        String name = p.get("username");
        if (isEmpty(name)) {
            return fail("请填写用户昵称");
        }
        u.name = name.trim();
        if (p.get("des") != null) {
            u.solo = p.get("des");
        }
        if (p.get("birthday") != null) {
            u.birthday = p.get("birthday");
        }
        if ("0".equals(p.get("sex")) || "1".equals(p.get("sex"))) {
            u.sex = p.get("sex");
        }
        return ok("用户资料更新成功", null);
    }

    private Set<Integer> followsOf(int userId) {
        Set<Integer> s = follows.get(userId);
        if (s == null) {
            s = new LinkedHashSet<>();
            follows.put(userId, s);
        }
        return s;
    }

    private Map<String, Object> isFollowing(Integer userId, Integer authorId) {
        if (userId == null || authorId == null) {
            return fail("参数错误");
        }
        boolean following = followsOf(userId).contains(authorId);
        return Json.obj("ret", following, "msg", following ? "已关注" : "未关注");
    }

    /** A toggle: follows, or unfollows when already following. */
    private Map<String, Object> follow(Integer userId, Integer authorId) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("请先登录");
        }
        if (authorId == null || !users.containsKey(authorId)) {
            return fail("用户不存在");
        }
        if (userId.equals(authorId)) {
            return fail("不能关注自己");
        }
        Set<Integer> s = followsOf(userId);
        if (s.remove(authorId)) {
            return ok("已取消关注", Json.obj("following", false));
        }
        s.add(authorId);
        if (everFollowed.add(userId + ">" + authorId)) {
            addIndex(authorId, "新增粉丝", 2);
        }
        return ok("关注成功", Json.obj("following", true));
    }

    // ------------------------------------------------------------------ interactions

    private Map<String, Object> thumbUp(Integer userId, Integer id, boolean comment) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("请先登录");
        }
        Set<Integer> likes;
        int owner;
        if (comment) {
            Cmt c = id == null ? null : comments.get(id);
            if (c == null) {
                return fail("评论不存在");
            }
            likes = c.likes;
            owner = c.userId;
        } else {
            Item i = id == null ? null : items.get(id);
            if (i == null) {
                return fail("内容不存在");
            }
            likes = i.likes;
            owner = i.userId;
        }
        if (!likes.add(userId)) {
            return fail("您已经赞过了");
        }
        if (owner != userId) {
            addIndex(owner, comment ? "评论获赞" : "内容获赞", 1);
        }
        return ok("点赞成功", Json.obj("zanNum", str(likes.size())));
    }

    private Map<String, Object> favorite(Integer userId, Integer id) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("请先登录");
        }
        Item i = id == null ? null : items.get(id);
        if (i == null) {
            return fail("内容不存在");
        }
        if (!i.favorites.add(userId)) {
            return fail("您已经收藏过了");
        }
        if (i.userId != userId) {
            addIndex(i.userId, "内容被收藏", 1);
        }
        return ok("收藏成功", Json.obj("favoriteNum", str(i.favorites.size())));
    }

    /** A comment, a reply (commentId) or a testing grade (pingfeng, 0-5 stars, kept as 2 x stars). */
    private Map<String, Object> postComment(Map<String, String> p, Integer userId) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("请先登录");
        }
        Item i = items.get(intOrNull(p.get("articleId")));
        if (i == null) {
            return fail("内容不存在");
        }
        String content = p.get("commentContent");
        if (isEmpty(content)) {
            return fail("请输入评论内容");
        }
        int parent = intOr(p.get("commentId"), 0);
        if (parent > 0) {
            Cmt target = comments.get(parent);
            if (target == null || target.articleId != i.id || target.answer) {
                return fail("回复的评论不存在");
            }
            parent = target.parentId > 0 ? target.parentId : target.id;
        }
        Float grade = null;
        if (!isEmpty(p.get("pingfeng"))) {
            try {
                float stars = Float.parseFloat(p.get("pingfeng").trim());
                grade = Math.round(Math.max(0f, Math.min(5f, stars)) * 20f) / 10f;
            } catch (NumberFormatException e) {
                return fail("评分格式错误");
            }
        }
        Cmt c = newComment(i.id, userId, content, false);
        c.parentId = parent;
        c.grade = parent == 0 ? grade : null;
        addIndex(userId, "发表评论", 2);
        return ok("评论成功", Json.obj("commentId", str(c.id)));
    }

    private Map<String, Object> postAnswer(Map<String, String> p, Integer userId) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("请先登录");
        }
        Item i = items.get(intOrNull(p.get("articleId")));
        if (i == null || i.model != QUESTION) {
            return fail("问题不存在");
        }
        if (isEmpty(p.get("content"))) {
            return fail("请输入回答内容");
        }
        Cmt c = newComment(i.id, userId, p.get("content"), true);
        addIndex(userId, "回答问题", 3);
        return ok("回答成功", Json.obj("commentId", str(c.id)));
    }

    private Cmt newComment(int articleId, int userId, String content, boolean answer) {
        Cmt c = new Cmt();
        c.id = nextComment++;
        c.articleId = articleId;
        c.userId = userId;
        c.content = content;
        c.answer = answer;
        c.time = System.currentTimeMillis();
        comments.put(c.id, c);
        return c;
    }

    // ------------------------------------------------------------------ publishing

    private Map<String, Object> addArticle(Map<String, String> p, Integer userId) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("请先登录");
        }
        int model = intOr(p.get("modelid"), 0);
        if (model != ARTICLE && model != TESTING && model != VIDEO && model != QUESTION && model != PRODUCT) {
            return fail("未知的 modelid");
        }
        String title = p.get("title");
        if (isEmpty(title)) {
            return fail("请输入标题");
        }
        Item i = new Item();
        i.model = model;
        i.userId = userId;
        i.title = title.trim();
        i.content = p.get("content") == null ? "" : p.get("content");
        i.time = System.currentTimeMillis();
        if (model == VIDEO) {
            String v = p.get("video");
            i.video = v == null ? null : (v.startsWith("http") ? v : media.get(v.trim()));
            if (i.video == null) {
                return fail("视频不存在，请重新上传");
            }
        }
        if (model == PRODUCT) {
            i.price = p.get("price") == null ? "" : p.get("price").trim();
            i.shopUrl = p.get("shopurl") == null ? "" : p.get("shopurl").trim();
            for (int k = 0; p.containsKey("images[" + k + "]"); k++) {
                i.images.add(p.get("images[" + k + "]"));
            }
        }
        if (i.images.isEmpty()) {
            i.images.addAll(imagesOf(i.content));
        }
        i.id = nextItem++;
        items.put(i.id, i);
        addIndex(userId, publishType(model), 5);
        return ok("发布成功", Json.obj("articleId", str(i.id)));
    }

    private static String publishType(int model) {
        switch (model) {
            case VIDEO:
                return "发布视频";
            case QUESTION:
                return "发布问题";
            case PRODUCT:
                return "发布商品";
            case TESTING:
                return "发布测评";
            default:
                return "发布文章";
        }
    }

    private Map<String, Object> deleteArticle(Integer userId, Integer id) {
        Item i = id == null ? null : items.get(id);
        if (i == null) {
            return fail("内容不存在");
        }
        if (userId == null || i.userId != userId) {
            return fail("只能删除自己发布的内容");
        }
        items.remove(i.id);
        List<Integer> gone = new ArrayList<>();
        for (Cmt c : comments.values()) {
            if (c.articleId == i.id) {
                gone.add(c.id);
            }
        }
        comments.keySet().removeAll(gone);
        return ok("删除成功", null);
    }

    /** CId is the article id: the user's comments on that article go, with replies to them. */
    private Map<String, Object> deleteComments(Integer userId, Integer articleId) {
        if (userId == null || articleId == null) {
            return fail("参数错误");
        }
        Set<Integer> gone = new HashSet<>();
        for (Cmt c : comments.values()) {
            if (c.articleId == articleId && c.userId == userId && !c.answer) {
                gone.add(c.id);
            }
        }
        if (gone.isEmpty()) {
            return fail("没有可删除的评论");
        }
        for (Cmt c : comments.values()) {
            if (gone.contains(c.parentId)) {
                gone.add(c.id);
            }
        }
        comments.keySet().removeAll(gone);
        return ok("删除成功", null);
    }

    // ------------------------------------------------------------------ uploads and files

    private Map<String, Object> uploadPic(Integer userId, Part part) {
        if (userId == null || !users.containsKey(userId)) {
            return fail("请先登录");
        }
        if (part == null || part.data.length == 0) {
            return fail("缺少图片文件");
        }
        return ok("上传成功", Json.obj("img", store(part.filename, part.data)));
    }

    private Map<String, Object> avatar(Integer userId, Part part) {
        User u = userId == null ? null : users.get(userId);
        if (u == null) {
            return fail("请先登录");
        }
        if (part == null || part.data.length == 0) {
            return fail("缺少头像文件");
        }
        u.avatar = store(part.filename, part.data);
        return ok("头像上传成功", Json.obj("avatar", u.avatar));
    }

    /** The media host: stores f_video and answers {state, data:{id, srcfile}}. */
    synchronized Map<String, Object> mediaUpload(Map<String, String> p, Map<String, Part> upl) {
        Part part = upl.get("f_video");
        if (!"upload".equals(p.get("do")) || isEmpty(p.get("apikey"))) {
            return Json.obj("state", false, "msg", "unknown request");
        }
        if (part == null || part.data.length == 0) {
            return Json.obj("state", false, "msg", "no f_video file");
        }
        String url = store(part.filename, part.data);
        String id = str(nextMedia++);
        media.put(id, url);
        return Json.obj("state", true, "data", Json.obj("id", id, "srcfile", url));
    }

    /** The html host: stores the page and serves it back under /files/. */
    synchronized Map<String, Object> uploadHtml(Map<String, String> p) {
        if (p.get("html") == null) {
            return fail("缺少 html");
        }
        String title = p.get("title") == null ? "" : p.get("title");
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title.replace("<", "&lt;")
                + "</title></head><body>" + p.get("html") + "</body></html>";
        return ok("上传成功", Json.obj("url", store("page.html", page.getBytes(StandardCharsets.UTF_8))));
    }

    synchronized StoredFile file(String name) {
        return files.get(name);
    }

    /** Keeps the bytes and returns their URL on this server; the extension comes from filename. */
    private String store(String filename, byte[] data) {
        String ext = "bin";
        if (filename != null) {
            Matcher m = Pattern.compile("\\.([A-Za-z0-9]{1,5})$").matcher(filename);
            if (m.find()) {
                ext = m.group(1).toLowerCase(Locale.ROOT);
            }
        }
        return storeAs((nextFile++) + "." + ext, data);
    }

    private String storeAs(String name, byte[] data) {
        StoredFile f = new StoredFile();
        f.data = data;
        f.mime = mime(name);
        files.put(name, f);
        return baseUrl + "files/" + name;
    }

    private static String mime(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (ext) {
            case "png":
                return "image/png";
            case "jpg":
            case "jpeg":
                return "image/jpeg";
            case "gif":
                return "image/gif";
            case "webp":
                return "image/webp";
            case "mp4":
                return "video/mp4";
            case "3gp":
                return "video/3gpp";
            case "html":
                return "text/html; charset=utf-8";
            default:
                return "application/octet-stream";
        }
    }

    // ------------------------------------------------------------------ beans (the app beans' JSON keys)

    private Map<String, Object> author(User u, Integer viewer) {
        boolean following = viewer != null && follows.containsKey(viewer) && follows.get(viewer).contains(u.id);
        return Json.obj("authorId", str(u.id), "authorName", u.name, "authorAvatar", u.avatar, "following", following);
    }

    private Map<String, Object> commentBean(Cmt c, Integer viewer) {
        List<Object> replies = new ArrayList<>();
        if (c.parentId == 0 && !c.answer) {
            for (Cmt r : comments.values()) {
                if (r.parentId == c.id) {
                    replies.add(commentBean(r, viewer));
                }
            }
        }
        return Json.obj("commentId", str(c.id), "commentContent", c.content, "commentTime", time(c.time),
                "zanNum", str(c.likes.size()), "replyNum", str(replies.size()),
                "pf", c.grade == null ? "" : String.format(Locale.ROOT, "%.1f", c.grade),
                "pfValue", c.grade == null ? 0f : c.grade, "author", author(users.get(c.userId), viewer),
                "comments", replies);
    }

    private int commentCount(Item i) {
        int n = 0;
        for (Cmt c : comments.values()) {
            if (c.articleId == i.id && !c.answer) {
                n++;
            }
        }
        return n;
    }

    private Map<String, Object> articleBean(Item i) {
        return Json.obj("id", str(i.id), "title", i.title, "desc", desc(i), "author", users.get(i.userId).name,
                "commentNum", str(commentCount(i)), "time", time(i.time), "images", new ArrayList<Object>(i.images));
    }

    private Map<String, Object> videoBean(Item i) {
        return Json.obj("id", str(i.id), "title", i.title, "author", users.get(i.userId).name,
                "commentNum", str(commentCount(i)), "zanNum", str(i.likes.size()),
                "images", i.images.isEmpty() ? "" : i.images.get(0));
    }

    private Map<String, Object> qaBean(Item i, Integer viewer) {
        List<Cmt> answers = sortedAnswers(i.id);
        Map<String, Object> best = Json.obj();
        if (!answers.isEmpty()) {
            Cmt b = mostLiked(answers);
            best = Json.obj("authorName", users.get(b.userId).name, "bestAnswerContent", b.content);
        }
        return Json.obj("id", str(i.id), "title", i.title, "zanNum", str(i.likes.size()),
                "answerNum", str(answers.size()), "author", author(users.get(i.userId), viewer),
                "bestAnswer", best, "images", new ArrayList<Object>(i.images));
    }

    private Map<String, Object> testingBean(Item i) {
        return Json.obj("id", str(i.id), "title", i.title, "commentNum", str(commentCount(i)),
                "zanNum", str(i.likes.size()), "star", star(i), "images", new ArrayList<Object>(i.images));
    }

    private Map<String, Object> productBean(Item i, Integer viewer) {
        return Json.obj("id", str(i.id), "title", i.title, "desc", desc(i), "price", isEmpty(i.price) ? null : i.price,
                "images", i.images.isEmpty() ? "" : i.images.get(0), "author", author(users.get(i.userId), viewer));
    }

    /** Average of the seed score and the users' grades, 10-point scale, one decimal. */
    private String star(Item i) {
        float sum = 0;
        int n = 0;
        if (i.seedScore != null) {
            sum += i.seedScore;
            n++;
        }
        for (Cmt c : comments.values()) {
            if (c.articleId == i.id && c.grade != null) {
                sum += c.grade;
                n++;
            }
        }
        return String.format(Locale.ROOT, "%.1f", n == 0 ? 0f : sum / n);
    }

    // ------------------------------------------------------------------ text helpers

    private static final Pattern IMG = Pattern.compile("<img[^>]*?src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    static List<String> imagesOf(String html) {
        List<String> list = new ArrayList<>();
        Matcher m = IMG.matcher(html == null ? "" : html);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list;
    }

    static String plain(String html) {
        if (html == null) {
            return "";
        }
        return html.replaceAll("(?is)<(script|style)[^>]*>.*?</\\1>", "").replaceAll("<[^>]*>", "")
                .replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&amp;", "&").replaceAll("\\s+", " ").trim();
    }

    private static String desc(Item i) {
        String text = plain(i.content);
        return text.length() > 80 ? text.substring(0, 80) + "…" : text;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    private static String str(int n) {
        return String.valueOf(n);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static Integer intOrNull(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static int intOr(String s, int fallback) {
        Integer v = intOrNull(s);
        return v == null ? fallback : v;
    }

    // ------------------------------------------------------------------ seed

    /**
     * Reads seed.json: "images" (generated solid-colour PNGs by name), "users", "categories",
     * "testing" and "products". Image names become URLs under /files/ on this server; "{files}" in
     * a content text becomes that URL prefix.
     */
    @SuppressWarnings("unchecked")
    synchronized void loadSeed(String text) {
        if (text == null) {
            return;
        }
        Map<String, Object> seed = (Map<String, Object>) Json.parse(text);
        for (Object o : list(seed.get("images"))) {
            Map<String, Object> img = (Map<String, Object>) o;
            int rgb = Integer.parseInt(((String) img.get("color")).replace("#", ""), 16);
            storeAs((String) img.get("name"), png(num(img.get("width"), 64), num(img.get("height"), 64), rgb));
        }
        for (Object o : list(seed.get("users"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            User u = new User();
            u.id = nextUser++;
            u.phone = (String) m.get("phone");
            u.password = (String) m.get("password");
            u.name = (String) m.get("name");
            u.sex = m.get("sex") == null ? "0" : (String) m.get("sex");
            u.solo = m.get("solo") == null ? "" : (String) m.get("solo");
            u.birthday = m.get("birthday") == null ? "" : (String) m.get("birthday");
            u.avatar = m.get("avatar") == null ? "" : baseUrl + "files/" + m.get("avatar");
            users.put(u.id, u);
        }
        for (Object o : list(seed.get("categories"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            categories.add(Json.obj("categoryId", String.valueOf(m.get("id")), "categoryName", m.get("name")));
        }
        for (Object o : list(seed.get("testing"))) {
            Item i = seedItem((Map<String, Object>) o, TESTING);
            Object score = ((Map<String, Object>) o).get("score");
            i.seedScore = score == null ? null : ((Number) score).floatValue();
        }
        for (Object o : list(seed.get("products"))) {
            Map<String, Object> m = (Map<String, Object>) o;
            Item i = seedItem(m, PRODUCT);
            i.price = m.get("price") == null ? "" : String.valueOf(m.get("price"));
            i.shopUrl = m.get("shopurl") == null ? "" : (String) m.get("shopurl");
            i.categoryId = num(m.get("categoryId"), 0);
        }
    }

    @SuppressWarnings("unchecked")
    private Item seedItem(Map<String, Object> m, int model) {
        Item i = new Item();
        i.id = nextItem++;
        i.model = model;
        i.userId = userByPhone((String) m.get("author")).id;
        i.title = (String) m.get("title");
        i.content = ((String) m.get("content")).replace("{files}", baseUrl + "files/");
        i.time = System.currentTimeMillis() - num(m.get("hoursAgo"), 0) * 3600000L;
        for (Object img : list(m.get("images"))) {
            i.images.add(baseUrl + "files/" + img);
        }
        if (i.images.isEmpty()) {
            i.images.addAll(imagesOf(i.content));
        }
        items.put(i.id, i);
        return i;
    }

    private static List<?> list(Object o) {
        return o instanceof List ? (List<?>) o : Collections.emptyList();
    }

    private static int num(Object o, int fallback) {
        return o instanceof Number ? ((Number) o).intValue() : fallback;
    }

    /** A solid-colour RGB PNG, made in memory. */
    static byte[] png(int width, int height, int rgb) {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0); // filter: none
            for (int x = 0; x < width; x++) {
                raw.write((rgb >> 16) & 0xff);
                raw.write((rgb >> 8) & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x89);
        out.write('P');
        out.write('N');
        out.write('G');
        out.write('\r');
        out.write('\n');
        out.write(0x1a);
        out.write('\n');
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        writeInt(ihdr, width);
        writeInt(ihdr, height);
        ihdr.write(8); // bit depth
        ihdr.write(2); // colour type: RGB
        ihdr.write(0);
        ihdr.write(0);
        ihdr.write(0);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        writeInt(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write((v >>> 24) & 0xff);
        out.write((v >>> 16) & 0xff);
        out.write((v >>> 8) & 0xff);
        out.write(v & 0xff);
    }
}
