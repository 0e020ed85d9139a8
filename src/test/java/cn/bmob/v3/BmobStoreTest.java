/*
 * Tests the local Bmob store's rules against rows written straight into its per-table JSON files
 * with TestData.table. Each test starts by initializing Bmob with the Robolectric application,
 * which supplies the Context that the user session in SharedPreferences reads and writes. Stored
 * objects and their listeners meet only through results posted to the main looper, so every test
 * calls idle() before it reads what a listener captured. The find and ids helpers wrap that
 * post-then-idle pattern for Opera queries and check that no error came back.
 */
package cn.bmob.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.json.JSONObject;
import com.telnovan.huangmei.TestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import cn.bmob.v3.datatype.BatchResult;
import cn.bmob.v3.datatype.BmobPointer;
import cn.bmob.v3.datatype.BmobQueryResult;
import cn.bmob.v3.datatype.BmobRelation;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.LogInListener;
import cn.bmob.v3.listener.QueryListListener;
import cn.bmob.v3.listener.QueryListener;
import cn.bmob.v3.listener.SQLQueryListener;
import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

/** Rules of the local Bmob store: where-clauses, order and paging, BQL count, pointers, batches, relations, users, SMS. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BmobStoreTest {

    /**
     * Each field is a column; author is stored as a Pointer to a "_User" row, and fans as a
     * relation to users.
     */
    public static class Opera extends BmobObject {
        public String title;
        public Integer level;
        public Integer readCount;
        public Boolean isDeleted;
        public String city;
        public Person author;
        public BmobRelation fans;
    }

    /**
     * The session, login and pointer tests use this as the user type; liked is a relation to Opera
     * rows.
     */
    public static class Person extends BmobUser {
        public String nickName;
        public BmobRelation liked;
    }

    /**
     * Has no fields of its own, so the BQL test below counts on the JSON columns status and
     * isDeleted alone.
     */
    public static class HmPic extends BmobObject {
    }

    /** A named listener class: the store finds the table through its superclass. */
    static class Found extends FindListener<Opera> {
        /**
         * Both fields stay null until done runs on the main looper.
         */
        List<Opera> list;
        BmobException error;

        @Override
        public void done(List<Opera> list, BmobException e) {
            this.list = list;
            this.error = e;
        }
    }

    private Application app;

    @Before
    public void setUp() {
        // Bmob.initialize runs before every test because BmobUser.getCurrentUser and the session
        // writes need this Context.
        app = RuntimeEnvironment.getApplication();
        Bmob.initialize(app, "test-key");
    }

    private static void idle() {
        // Runs every task queued on the main looper, which includes each listener callback handed
        // to Bmob.post.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Opera> find(BmobQuery<Opera> query) {
        Found found = new Found();
        query.findObjects(found);
        assertNull(found.list); // delivered on the main looper, not before
        idle();
        // A non-null error fails the test here, so callers can use the list without checking it.
        assertNull(found.error);
        return found.list;
    }

    private static List<String> ids(BmobQuery<Opera> query) {
        // The ids are sorted, so an assertion does not depend on the order the store returns rows
        // in.
        return find(query).stream().map(BmobObject::getObjectId).sorted().collect(Collectors.toList());
    }

    @Test
    public void whereClausesCombine() throws Exception {
        TestData.table("Opera", """
                [{"objectId":"a","title":"Huangmei Opera Classic","level":3,"isDeleted":false,"city":"Anqing"},
                 {"objectId":"b","title":"Tianxian Pei","level":5,"city":"Hefei"},
                 {"objectId":"c","title":"Nv Fu Ma","level":1,"isDeleted":true,"city":"Anqing"},
                 {"objectId":"d","title":"Opera Night","level":8}]""");

        // a missing column is "not equal"
        assertEquals(List.of("a", "b", "d"), ids(new BmobQuery<Opera>().addWhereNotEqualTo("isDeleted", true)));
        // Only b has level 5, and its title "Tianxian Pei" contains "Pei".
        assertEquals(List.of("b"), ids(new BmobQuery<Opera>().addWhereEqualTo("level", 5).addWhereContains("title", "Pei")));
        // Rows a, b and c have a city; c drops out on level 1, and d has no city at all.
        assertEquals(List.of("a", "b"), ids(new BmobQuery<Opera>().addWhereExists("city").addWhereGreaterThan("level", 2)));
        // d is the only row with no city column.
        assertEquals(List.of("d"), ids(new BmobQuery<Opera>().addWhereDoesNotExists("city")));
        // Of the listed cities, only "Hefei" is present in the rows, and only on b.
        assertEquals(List.of("b"), ids(new BmobQuery<Opera>().addWhereContainedIn("city", List.of("Hefei", "Wuhan"))));
        // addWhereExists restricts the result to rows that have a city, so d is excluded whatever
        // NotContainedIn does with a missing value.
        assertEquals(List.of("a", "c"), ids(new BmobQuery<Opera>().addWhereNotContainedIn("city", List.of("Hefei")).addWhereExists("city")));

        // or() is one more condition, and-ed with the query's own
        BmobQuery<Opera> query = new BmobQuery<Opera>().addWhereNotEqualTo("isDeleted", true);
        // The branches match a and d by title and c by level; the outer isDeleted clause then
        // drops c, and b matches neither branch.
        query.or(Arrays.asList(new BmobQuery<Opera>().addWhereContains("title", "Opera"),
                new BmobQuery<Opera>().addWhereEqualTo("level", 1)));
        assertEquals(List.of("a", "d"), ids(query));
    }

    @Test
    public void orderByManyKeysThenPage() throws Exception {
        StringBuilder rows = new StringBuilder("[");
        // Row ri gets level i % 3 and readCount i, so each level holds four rows.
        for (int i = 0; i < 12; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"objectId\":\"r").append(i)
                    .append("\",\"level\":").append(i % 3).append(",\"readCount\":").append(i).append('}');
        }
        TestData.table("Opera", rows.append(']').toString());

        // Sorted by level descending, then readCount ascending, the order is
        // 2,5,8,11,1,4,7,10,0,3,6,9; skipping 3 and taking 4 leaves 11,1,4,7.
        List<Opera> page = find(new BmobQuery<Opera>().order("-level,readCount").setSkip(3).setLimit(4));
        assertEquals(List.of(11, 1, 4, 7), page.stream().map(o -> o.readCount).collect(Collectors.toList()));
        // without setLimit, at most 10 rows, as on the Bmob cloud
        assertEquals(10, find(new BmobQuery<Opera>()).size());
    }

    @Test
    public void bqlCountsMatchingRows() throws Exception {
        // Only the first two rows have status 0 and isDeleted false; the last row has no
        // isDeleted, and the count of 2 treats it as not equal to false.
        TestData.table("HmPic", """
                [{"status":0,"isDeleted":false},{"status":0,"isDeleted":false},{"status":0,"isDeleted":true},
                 {"status":1,"isDeleted":false},{"status":0}]""");
        BmobQueryResult[] result = new BmobQueryResult[1];
        new BmobQuery<HmPic>().doSQLQuery("select count(objectId) from HmPic where status = 0 and isDeleted = false",
                new SQLQueryListener<HmPic>() {
                    @Override
                    public void done(BmobQueryResult r, BmobException e) {
                        result[0] = r;
                    }
                });
        idle();
        assertEquals(2, result[0].getCount());
    }

    @Test
    public void pointerIsMatchedByIdAndLoadedByInclude() throws Exception {
        // The stored password stays in the "_User" row; only the logged-in session drops it.
        TestData.table("_User", """
                [{"objectId":"u1","username":"ann","password":"pw","nickName":"Ann"}]""");
        TestData.table("Opera", """
                [{"objectId":"a","author":{"__type":"Pointer","className":"_User","objectId":"u1"}},
                 {"objectId":"b"}]""");
        Person ann = new Person();
        ann.setObjectId("u1");

        // A plain objectId string matches the pointer, but without include the author holds just
        // its objectId, so nickName stays null.
        Opera bare = find(new BmobQuery<Opera>().addWhereEqualTo("author", "u1")).get(0);
        assertEquals("u1", bare.author.getObjectId());
        assertNull(bare.author.nickName);

        // include("author") loads the whole "_User" row into the pointer, so both the Person field
        // and the inherited username are filled.
        Opera full = find(new BmobQuery<Opera>().addWhereEqualTo("author", new BmobPointer(ann)).include("author")).get(0);
        assertEquals("Ann", full.author.nickName);
        assertEquals("ann", full.author.getUsername());
    }

    @Test
    public void saveSetsIdsAndIncrementAddsToStoredNumber() throws Exception {
        Opera opera = new Opera();
        opera.title = "Tianxian Pei";
        opera.readCount = 4;
        String[] saved = new String[1];
        // save inserts synchronously and posts only the listener call, so saved[0] is set after
        // idle().
        opera.save(new SaveListener<String>() {
            @Override
            public void done(String objectId, BmobException e) {
                saved[0] = objectId;
            }
        });
        idle();
        // The assertions expect ten lowercase letters or digits for the objectId and a "yyyy-MM-dd
        // HH:mm:ss" createdAt.
        assertTrue(saved[0].matches("[0-9a-z]{10}"));
        assertTrue(opera.getCreatedAt().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // another client raised the count meanwhile; increment adds to the stored value
        Opera other = new Opera();
        // This second object shares the row id but has no title, and update writes only non-null
        // fields, so the stored title survives.
        other.setObjectId(saved[0]);
        other.readCount = 10;
        // update runs updateNow before it returns, and a null listener means nothing is posted, so
        // these writes are done before the reads below.
        other.update(null);
        // Clearing the field stops update from writing the stale 4 as a value; only the pending
        // increment then touches readCount.
        opera.readCount = null;
        opera.increment("readCount");
        // The increment goes onto the stored 10, giving the 11 asserted below, and the pending
        // increment is cleared after the update.
        opera.update(null);

        Opera[] got = new Opera[1];
        new BmobQuery<Opera>().getObject(saved[0], new QueryListener<Opera>() {
            @Override
            public void done(Opera o, BmobException e) {
                got[0] = o;
            }
        });
        BmobException[] missing = new BmobException[1];
        new BmobQuery<Opera>().getObject("nope", new QueryListener<Opera>() {
            @Override
            public void done(Opera o, BmobException e) {
                missing[0] = e;
            }
        });
        idle();
        assertEquals(Integer.valueOf(11), got[0].readCount);
        assertEquals("Tianxian Pei", got[0].title);
        // A missing objectId reports Bmob error code 101.
        assertEquals(101, missing[0].getErrorCode());
    }

    @Test
    public void batchReportsEachOperation() throws Exception {
        TestData.table("Opera", "[{\"objectId\":\"a\",\"level\":1}]");
        Opera fresh = new Opera();
        fresh.level = 1;
        Opera known = new Opera();
        known.setObjectId("a");
        known.level = 2;
        Opera unknown = new Opera();
        unknown.setObjectId("zz");
        List<Boolean> results = new ArrayList<>();
        // doBatch runs the inserts before the updates, so the results read fresh, known, unknown;
        // only the update of the missing row "zz" fails.
        new BmobBatch().insertBatch(List.of(fresh)).updateBatch(List.of(known, unknown))
                .doBatch(new QueryListListener<BatchResult>() {
                    @Override
                    public void done(List<BatchResult> list, BmobException e) {
                        list.forEach(r -> results.add(r.isSuccess()));
                    }
                });
        idle();
        assertEquals(List.of(true, true, false), results);
        // The update moved a from level 1 to 2, so at level 1 only the new row is left.
        assertEquals(List.of(fresh.getObjectId()), ids(new BmobQuery<Opera>().addWhereEqualTo("level", 1)));
        assertEquals(List.of("a"), ids(new BmobQuery<Opera>().addWhereEqualTo("level", 2)));
    }

    @Test
    public void relationChangesAreQueriedByRelatedTo() throws Exception {
        TestData.table("_User", "[{\"objectId\":\"u1\",\"username\":\"ann\"}]");
        TestData.table("Opera", "[{\"objectId\":\"a\"},{\"objectId\":\"b\"},{\"objectId\":\"c\"}]");
        Person ann = new Person();
        ann.setObjectId("u1");
        Opera a = new Opera();
        a.setObjectId("a");
        Opera b = new Opera();
        b.setObjectId("b");

        ann.liked = new BmobRelation();
        ann.liked.add(a);
        ann.liked.add(b);
        // Each update sends only the relation operations set on the field, so the later remove
        // takes a out of the stored set and leaves b.
        ann.update(null);
        ann.liked = new BmobRelation();
        ann.liked.remove(a);
        ann.update(null);
        a.fans = new BmobRelation();
        a.fans.add(ann);
        a.update(null);

        // addWhereRelatedTo selects the Opera rows held in ann's liked relation, which after the
        // remove is b alone.
        assertEquals(List.of("b"), ids(new BmobQuery<Opera>().addWhereRelatedTo("liked", new BmobPointer(ann))));
        // equality against a relation column means "holds this row"
        assertEquals(List.of("a"), ids(new BmobQuery<Opera>().addWhereEqualTo("fans", new BmobPointer(ann))));
    }

    @Test
    public void loginNeedsTheRightPasswordAndKeepsTheSession() throws Exception {
        TestData.table("_User", "[{\"objectId\":\"u1\",\"username\":\"13666666666\",\"password\":\"secret\"}]");
        Person user = new Person();
        user.setUsername("13666666666");
        user.setPassword("wrong");
        BmobException[] error = new BmobException[1];
        Object[] loggedIn = new Object[1];
        // The wrong password fails with 101 and starts no session, as the next two assertions
        // check.
        user.login(new SaveListener<Person>() {
            @Override
            public void done(Person p, BmobException e) {
                error[0] = e;
            }
        });
        idle();
        assertEquals(101, error[0].getErrorCode());
        assertNull(BmobUser.getCurrentUser(Person.class));

        user.setPassword("secret");
        // login converts the row to this object's class, Person, even though the listener asks for
        // Object, so the cast below holds.
        user.login(new SaveListener<Object>() {
            @Override
            public void done(Object p, BmobException e) {
                loggedIn[0] = p;
            }
        });
        idle();
        assertEquals("u1", ((Person) loggedIn[0]).getObjectId());

        // an update of the current user shows in the session
        Person current = BmobUser.getCurrentUser(Person.class);
        current.nickName = "Ann";
        // A change to the logged-in user's row is copied into the stored session; username
        // survives because current was read from the session with it set.
        current.update(null);
        assertEquals("Ann", BmobUser.getCurrentUser(Person.class).nickName);
        assertEquals("13666666666", BmobUser.getCurrentUser(Person.class).getUsername());
    }

    @Test
    public void smsCodeLogsInOnlyItsPhoneOnce() {
        BmobSMS.requestSMSCode("13800000001", "bind", new QueryListener<Integer>() {
            @Override
            public void done(Integer smsId, BmobException e) {
            }
        });
        idle();
        // No SMS is sent; the code shows up only in the log line under tag "BmobSMS", and the
        // regex pulls out its six digits.
        String log = ShadowLog.getLogsForTag("BmobSMS").get(0).msg;
        Matcher m = Pattern.compile("13800000001: code (\\d{6})").matcher(log);
        assertTrue(log, m.find());
        String code = m.group(1);

        List<Object> outcomes = new ArrayList<>();
        UpdateListener verify = new UpdateListener() {
            @Override
            public void done(BmobException e) {
                outcomes.add(e == null ? "ok" : e.getErrorCode());
            }
        };
        LogInListener<Person> login = new LogInListener<Person>() {
            @Override
            public void done(Person p, BmobException e) {
                outcomes.add(e == null ? p.getMobilePhoneNumber() : e.getErrorCode());
            }
        };
        // Codes are kept per phone number, so this fails with 207 and does not use up the code
        // sent to 13800000001.
        BmobSMS.verifySmsCode("13800000002", code, verify);
        BmobUser.signOrLoginByMobilePhone("13800000001", code, login);
        // The first login consumed the code, so this repeat fails with 207; outcomes keep call
        // order because each result is posted to the looper.
        BmobUser.signOrLoginByMobilePhone("13800000001", code, login); // a code works once
        idle();
        assertEquals(Arrays.asList(207, "13800000001", 207), outcomes);
        // The new user row is created with mobilePhoneNumberVerified true, and it becomes the
        // current session.
        assertTrue(BmobUser.getCurrentUser(Person.class).getMobilePhoneNumberVerified());
    }

    @Test
    public void thirdPartyLoginCreatesTheUserOnce() throws Exception {
        List<String> ids = new ArrayList<>();
        LogInListener<JSONObject> listener = new LogInListener<JSONObject>() {
            @Override
            public void done(JSONObject user, BmobException e) {
                ids.add(user.optString("objectId"));
            }
        };
        // The first call finds no "_User" row whose authData.qq.openid is "openid-1", so it
        // inserts one with a generated username.
        BmobUser.loginWithAuthData(new BmobUser.BmobThirdUserAuth("qq", "token", "7200", "openid-1"), listener);
        // Only the openid is matched, so a different access token still logs in the same row.
        BmobUser.loginWithAuthData(new BmobUser.BmobThirdUserAuth("qq", "token2", "7200", "openid-1"), listener);
        idle();
        assertEquals(ids.get(0), ids.get(1));
        assertEquals(ids.get(0), BmobUser.getCurrentUser(Person.class).getObjectId());
        assertNotNull(ids.get(0));
    }
}
