/*
 * Covers person search, feature extraction and adding, delete notices, static recognition and
 * recognition records, using FaceTest's helpers. setUp and tearDown delegate to a new FaceTest,
 * and the login and group list live in FaceTest's static fields. So a throwaway instance logs in
 * for these tests, and its tearDown deletes every group they made through group(). Search calls
 * follow one order: a Pre call gives a find handle, Start runs the query and reports a total, a
 * Get call pages results by offset and count, and Close releases the handle.
 */
package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.FaceTest.*;
import static sdk.java.lib.netmanager.SessionTest.fails;
import static sdk.java.lib.netmanager.SessionTest.put;
import static sdk.java.lib.netmanager.NetDefs.*;

import java.util.concurrent.*;

import org.junit.*;

import com.sun.jna.*;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.netmanager.NetStructs.*;

/** Person search, features, static recognition, records (FaceTest's helpers). */
public class FaceSearchTest {

    @Before
    public void setUp() {
        // Works on a throwaway instance because the state it sets up is static.
        new FaceTest().setUp();
    }

    @After
    public void tearDown() {
        new FaceTest().tearDown();
    }

    /**
     * Copies the image into native memory with mem and returns the output, or null when the call
     * fails. The parameter is named nCh because inside the initializer block nChannel means the
     * structure's own field.
     */
    static STU_FACE_RECOGNIZE_STATIC_OUT_PARAM recognize(int nCh, byte[] image) {
        var stuOut = new STU_FACE_RECOGNIZE_STATIC_OUT_PARAM.ByReference();
        return lib.Net_StaticFaceRecognize(lLogin, new STU_FACE_RECOGNIZE_STATIC_IN_PARAM.ByReference() {{
            nChannel = nCh; pImage = mem(image); nImageLen = image.length; }}, stuOut) ? stuOut : null;
    }

    @Test
    public void findPersonsByNameInAGroup() {
        // Ann, Joanna and Bob join one group; the search text "nn" is found in Ann and Joanna
        // only.
        int nGroup = group("s");
        person("Ann", nGroup, IMG1);
        person("Joanna", nGroup, IMG1);
        person("Bob", nGroup, IMG1);
        IntByReference pFind = new IntByReference();
        assertTrue(lib.Net_PreFindFaceInfo(lLogin, pFind));
        // Double-brace initialisation sets the fields in an anonymous subclass; put writes the
        // text into the char array field.
        var stuFind = new STU_FACE_INFO_FIND_IN_PARAM.ByReference() {{ nFindHandle = pFind.getValue(); nGroupID = nGroup; put(szPersonName, "nn"); }};
        var stuFound = new STU_FACE_INFO_FIND_OUT_PARAM.ByReference();
        assertTrue(lib.Net_StartFindFaceInfo(lLogin, stuFind, stuFound));
        var stuPage = new STU_FACE_INFO_FIND_RESULT_IN_PARAM.ByReference() {{ nFindHandle = pFind.getValue(); nOffset = 1; nCount = 9; }};
        var stuResult = new STU_FACE_INFO_FIND_RESULT_OUT_PARAM.ByReference();
        assertTrue(lib.Net_GetFaceInfoFindResult(lLogin, stuPage, stuResult));
        // Reads "total/returned/name". With 2 matches, offset 1 and count 9, one person comes
        // back: Joanna, the second match.
        assertEquals("2/1/Joanna", stuFound.nTotalCount + "/" + stuResult.nRetCount + "/" + Native.toString(stuResult.stuPersons[0].szPersonName));
        var stuResultEx = new STU_FACE_INFO_FIND_RESULT_OUT_PARAM_EX.ByReference();
        assertTrue(lib.Net_GetFaceInfoFindResultEx(lLogin, stuPage, stuResultEx));
        // The Ex variant returns the same page, but its fields are compared in a different order.
        assertEquals("1/2/Joanna", stuResultEx.nRetCount + "/" + stuResultEx.nTotalCount + "/" + Native.toString(stuResultEx.stuPersons[0].szPersonName));
        // The same find parameters with a name nobody has must fail with
        // NET_ERR_FACE_QUERY_NO_RESULT.
        put(stuFind.szPersonName, "Cid");
        fails(lib.Net_StartFindFaceInfo(lLogin, stuFind, stuFound), NET_ERR_FACE_QUERY_NO_RESULT);
        assertTrue(lib.Net_CloseFindFaceInfo(lLogin, pFind.getValue()));
    }

    @Test
    public void featuresAreExtractedAndAdded() throws Exception {
        // Cid has an empty image, so person adds Cid asynchronously with no face; Ann has IMG1.
        int nGroup = group("f"), nAnn = person("Ann", nGroup, IMG1), nCid = person("Cid", nGroup, new byte[0]);
        BlockingQueue<Object> failed = new LinkedBlockingQueue<>(), deleted = new LinkedBlockingQueue<>(), features = new LinkedBlockingQueue<>();
        NetDelegates.fFaceFeatureExtInfoCallBack cbFailed = (lHandle, nResult, pInfo, nLen, dwUser) -> failed.add(nResult + "/" + pInfo.getInt(0));
        NetDelegates.fFaceDeleteInfoCallBack cbDeleted = (lID, pInfo, nLen, dwUser) -> deleted.add(pInfo.getInt(0));
        NetDelegates.fGetExtractFeatureDetailCallBack cbFeature = (lID, pDetail, dwUser) -> {
            var stuDetail = Structure.newInstance(STU_FACE_EXTRACT_FEATURE_DETAIL.class, pDetail);
            stuDetail.read();   // pDetail is valid during the call only
            features.add(stuDetail);
        };
        // Three listeners are registered before extraction starts, so none of its notices are
        // missed.
        NativeLong lFailed = lib.Net_StartLoadFaceExtractInfo(lLogin, cbFailed, new NativeLong(0));
        NativeLong lDeleted = lib.Net_StartLoadFaceDeleteInfo(lLogin, cbDeleted, new NativeLong(0));
        assertTrue(lib.Net_GetFaceExtractFeatureDetails(lLogin, cbFeature, new NativeLong(0)));
        assertEquals(1, count(-1, false));   // images wait
        // Starts the extraction of the images that are waiting.
        assertTrue(lib.Net_StartFaceExtract(lLogin, 1000));
        // Cid, who has no image, is reported with FACE_ERR_FACEIMAGE_EMPTY.
        assertEquals(FACE_ERR_FACEIMAGE_EMPTY + "/" + nCid, failed.poll(5, TimeUnit.SECONDS));
        var stuSchedule = new STU_FACE_EXTRACT_SCHEDULE_INFO.ByReference();
        assertTrue(lib.Net_GetFaceExtractScheduleInfo(lLogin, stuSchedule));
        // Both persons count as done, and the library state drops from 1 to 0.
        assertEquals("2/2/0", stuSchedule.nDone + "/" + stuSchedule.nTotal + "/" + count(-1, false));
        // The queue holds Objects, so the cast is needed; the delivered feature must belong to
        // Ann.
        var stuFeature = (STU_FACE_EXTRACT_FEATURE_DETAIL) features.poll(5, TimeUnit.SECONDS);
        assertEquals(nAnn, stuFeature.nPersonID);

        // Copies Ann's extracted feature to a new person Dan in the same group, so Dan can be
        // added without an image.
        var stuAdd = new STU_MULTI_FACE_FEATURE_ADD_IN_PARAM.ByReference() {{
            nEncodeType = stuFeature.nEncodeType; nFeatureLen = stuFeature.nFeatureLen; szFeature = stuFeature.szFeature; }};
        info(stuAdd.stuPerson, "Dan", nGroup);
        assertTrue(lib.Net_MultiAddFaceFeatureInfo(lLogin, stuAdd, new STU_MULTI_FACE_FEATURE_ADD_OUT_PARAM.ByReference()));
        assertTrue(lib.Net_AddFaceFeatureCommit(lLogin, null));
        // The feature comes from IMG1, so recognising IMG1 ranks Dan at similarity 100 as the
        // second result; recognize returns null if the call fails.
        assertEquals(100, recognize(0, IMG1).stuResults[1].nSimilarity);   // Dan

        // Deleting Ann must raise a delete notice carrying her ID.
        assertTrue(lib.Net_DeletePersonInfoByID(lLogin, new STU_PERSON_DELETE_BYID_IN_PARAM.ByReference() {{ nPersonID = nAnn; }}, null));
        assertEquals(nAnn, deleted.poll(5, TimeUnit.SECONDS));
        // The feature detail call is stopped by login, while the two listeners are stopped by
        // their handles.
        assertTrue(lib.Net_StopGetExtractFeatureDetails(lLogin));
        assertTrue(lib.Net_StopLoadFaceExtractInfo(lFailed));
        assertTrue(lib.Net_StopLoadFaceDeleteInfo(lDeleted));
    }

    @Test
    public void deleteNoticesTellEachPersonUntilTheirStop() throws Exception {
        int nGroup = group("d");
        for (int i = 0; i < 70; i++) {
            person("P" + i, nGroup, IMG1);
        }
        BlockingQueue<Integer> deleted = new LinkedBlockingQueue<>(), heard = new LinkedBlockingQueue<>();
        // A one-element array lets the lambda read a handle that is assigned only after the lambda
        // exists, since captured locals must be effectively final.
        NativeLong[] lStopped = new NativeLong[1];
        NetDelegates.fFaceDeleteInfoCallBack cbDeleted = (lID, pInfo, nLen, dwUser) -> deleted.add(pInfo.getInt(0));
        // Stops its own subscription from inside the callback and records 1 if the stop succeeded.
        NetDelegates.fFaceDeleteInfoCallBack cbStop = (lID, pInfo, nLen, dwUser) -> heard.add(lib.Net_StopLoadFaceDeleteInfo(lStopped[0]) ? 1 : 0);
        NativeLong lDeleted = lib.Net_StartLoadFaceDeleteInfo(lLogin, cbDeleted, new NativeLong(0));
        lStopped[0] = lib.Net_StartLoadFaceDeleteInfo(lLogin, cbStop, new NativeLong(0));
        assertEquals(70, deleteGroup(nGroup));   // one call
        // Each of the 70 deletions must reach the subscription that stays registered.
        for (int i = 0; i < 70; i++) {
            assertNotNull(deleted.poll(5, TimeUnit.SECONDS));
        }
        // Gives any further cbStop calls time to arrive before the check.
        Thread.sleep(100);
        // Exactly one entry: cbStop ran once, its stop succeeded, and it heard none of the other
        // 69 deletions.
        assertEquals("[1]", heard.toString());
        assertTrue(lib.Net_StopLoadFaceDeleteInfo(lDeleted));
    }

    @Test
    public void staticRecognitionRanksTheFaces() {
        // Uses channel 2, which the record test on channel 3 does not share.
        assertEquals(0, recognize(2, IMG2).nResultNum);   // no face stored
        int nGroup = group("r"), nAnn = person("Ann", nGroup, IMG1), nBob = person("Bob", nGroup, IMG2);
        STU_FACE_RECOGNIZE_STATIC_OUT_PARAM stuOut = recognize(2, IMG2);
        // Reads "count/first/similarity/second/lower". Bob's stored image is IMG2, so he ranks
        // first at 100, and Ann follows below 100.
        assertEquals("2/" + nBob + "/100/" + nAnn + "/true", stuOut.nResultNum + "/" + stuOut.stuResults[0].stuPerson.nPersonID + "/"
                + stuOut.stuResults[0].nSimilarity + "/" + stuOut.stuResults[1].stuPerson.nPersonID + "/" + (stuOut.stuResults[1].nSimilarity < 100));
    }

    @Test
    public void recognitionRecordsAreFoundByChannelAndTime() {
        // Each recognition on channel 3 should leave a record there.
        recognize(3, IMG1);
        recognize(3, IMG2);
        // Holds the find handle first and later the record count for the channel.
        var n = new IntByReference();
        assertTrue(lib.Net_PreFindFaceRecognitionRecord(lLogin, n));
        int nFind = n.getValue();
        var stuFind = new STU_FACE_REC_REC_FIND_IN_PARAM.ByReference() {{ nFindHandle = nFind; nChannel = 3; }};
        // Only the years are set; the other time fields stay 0.
        stuFind.stuStartTime.nYear = 2000;
        stuFind.stuEndTime.nYear = 9999;
        var stuFound = new STU_FACE_REC_REC_FIND_OUT_PARAM.ByReference();
        assertTrue(lib.Net_StartFindFaceRecognitionRecord(lLogin, stuFind, stuFound));
        var stuRecords = new STU_FACE_REC_REC_FIND_RESULT_OUT_PARAM.ByReference();
        assertTrue(lib.Net_GetFaceRecognitionRecordResult(lLogin, new STU_FACE_REC_REC_FIND_RESULT_IN_PARAM.ByReference() {{
            // Starting at total minus 2 returns the two newest records, even though up to 9 are
            // allowed.
            nFindHandle = nFind; nOffset = stuFound.nTotalCount - 2; nCount = 9; }}, stuRecords));
        assertTrue(lib.Net_GetFaceRecognitionRecordCount(lLogin, 3, n));
        // The channel count must equal the search total, and the second record has channel 3 and
        // person ID 0.
        assertEquals(stuFound.nTotalCount + "/2/3/0", n.getValue() + "/" + stuRecords.nRetCount + "/" + stuRecords.stuRecords[1].nChannel + "/"
                + stuRecords.stuRecords[1].nPersonID);
        // An end year of 2001 must leave no records and fail with
        // NET_ERR_FACE_REC_REC_QUERY_NO_RESULT.
        stuFind.stuEndTime.nYear = 2001;
        fails(lib.Net_StartFindFaceRecognitionRecord(lLogin, stuFind, stuFound), NET_ERR_FACE_REC_REC_QUERY_NO_RESULT);
        assertTrue(lib.Net_CloseFindFaceRecognitionRecord(lLogin, nFind));
    }
}
