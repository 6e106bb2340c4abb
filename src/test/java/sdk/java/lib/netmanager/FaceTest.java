/*
 * Tests face groups, persons, face images and enrolment through NetLib, and provides static
 * helpers and state that FaceSearchTest also uses. lLogin and groups are static: setUp stores the
 * login, group() records each created group ID, and tearDown deletes every recorded group, clears
 * the list and calls Net_Exit. So groups made by either test class are removed after each test.
 * The helpers wrap the in/out structure calls and return 0, -1 or null on failure instead of
 * asserting. Tests can then pass a failed result, together with the expected error code, to
 * SessionTest.fails.
 */
package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.SessionTest.fails;
import static sdk.java.lib.netmanager.SessionTest.put;
import static sdk.java.lib.netmanager.NetDefs.*;

import java.util.*;

import org.junit.*;

import com.sun.jna.*;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.LLONG;
import sdk.java.lib.netmanager.NetStructs.*;

/** Face groups, persons, images, enrolment. Tests delete their groups (and persons). */
public class FaceTest {

    static final NetLib lib = NetLib.instance;
    /**
     * Plain byte strings stand in as image data; IMG2 is 12 bytes long, which the image-length
     * checks expect.
     */
    static final byte[] IMG1 = "image one".getBytes(), IMG2 = "second image".getBytes();
    /**
     * Static so that the group() calls from FaceSearchTest are recorded too, and tearDown deletes
     * them.
     */
    static final List<Integer> groups = new ArrayList<>();
    static NativeLong lLogin;

    @Before
    public void setUp() {
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        lLogin = SessionTest.loginAdmin();
    }

    @After
    public void tearDown() {
        // deleteGroup's result is ignored, and the list is cleared so the next test starts with
        // none recorded.
        groups.forEach(FaceTest::deleteGroup);
        groups.clear();
        lib.Net_Exit();
    }

    /**
     * Copies the bytes into native memory. JNA's Memory rejects a size of 0, so person never calls
     * this for an empty image.
     */
    static Memory mem(byte[] b) {
        Memory m = new Memory(b.length);
        m.write(0, b, 0, b.length);
        return m;
    }

    static int group(String szName) {
        var stuOut = new STU_FACE_GROUP_CREATE_OUT_PARAM.ByReference();
        boolean bOk = lib.Net_CreateFaceGroup(lLogin, new STU_FACE_GROUP_CREATE_IN_PARAM.ByReference() {{ put(szGroupName, szName); }}, stuOut);
        // ArrayList.add always returns true, so the add only records the ID. A failed create
        // returns 0 and records nothing.
        return bOk && groups.add(stuOut.nGroupID) ? stuOut.nGroupID : 0;
    }

    static int deleteGroup(int nID) {
        var stuOut = new STU_FACE_GROUP_DELETE_OUT_PARAM.ByReference();
        // Returns the number of persons deleted with the group, or -1 when the call fails.
        return lib.Net_DeleteFaceGroup(lLogin, new STU_FACE_GROUP_DELETE_IN_PARAM.ByReference() {{ nGroupID = nID; }}, stuOut) ? stuOut.nDeletedPersonNum : -1;
    }

    /**
     * Sets the name and exactly one group, and returns the same structure so callers can keep
     * setting fields on it.
     */
    static STU_PERSON_INFO info(STU_PERSON_INFO stuPerson, String szName, int nGroupID) {
        put(stuPerson.szPersonName, szName);
        stuPerson.nGroupNum = 1;
        stuPerson.nGroupIDs[0] = nGroupID;
        return stuPerson;
    }

    /** With an empty image, adds asynchronously. */
    static int person(String szName, int nGroupID, byte[] image) {
        // An empty image gets a null pointer and length 0.
        var stuIn = new STU_FACE_ADD_IN_PARAM.ByReference() {{ pImage = image.length > 0 ? mem(image) : null; nImageLen = image.length; }};
        var stuOut = new STU_FACE_ADD_OUT_PARAM.ByReference();
        info(stuIn.stuPerson, szName, nGroupID);
        // A person with no image goes through the async add; the result is the new person ID, or 0
        // on failure.
        boolean bOk = image.length > 0 ? lib.Net_AddPersonInfo(lLogin, stuIn, stuOut) : lib.Net_AsyncAddPersonInfo(lLogin, stuIn, stuOut);
        return bOk ? stuOut.nPersonID : 0;
    }

    static STU_PERSON_INFO byID(int nID) {
        var stuOut = new STU_PERSON_INFO_GET_BYID_OUT_PARAM.ByReference();
        // Returns null when the lookup fails, which the tests check after deletions.
        return lib.Net_GetPersonInfoByID(lLogin, new STU_PERSON_INFO_GET_BYID_IN_PARAM.ByReference() {{ nPersonID = nID; }}, stuOut) ? stuOut.stuPerson : null;
    }

    /** A group's persons or (bFaces) images; for group -1, the library's state. */
    static int count(int nGroupID, boolean bFaces) {
        // Starts at -1 so a value the call never filled in is easy to spot.
        var n = new IntByReference(-1);
        // A negative group selects the library state; otherwise bFaces picks the face count over
        // the person count.
        assertTrue(nGroupID < 0 ? lib.Net_GetStdFaceSetState(lLogin, n) : bFaces ? lib.Net_GetFaceCount(lLogin, nGroupID, n)
                : lib.Net_GetPersonCount(lLogin, nGroupID, n));
        return n.getValue();
    }

    @Test
    public void groupsAreCreatedEditedAndDeleted() {
        // Group a is renamed to b, so creating another b must fail with
        // FACE_ERR_GROUP_NAME_CONFLICT.
        int nID = group("a");
        assertTrue(lib.Net_EditFaceGroup(lLogin, new STU_FACE_GROUP_EDIT_IN_PARAM.ByReference() {{ nGroupID = nID; put(szGroupName, "b"); }}, null));
        fails(group("b") != 0, FACE_ERR_GROUP_NAME_CONFLICT);
        // Creates groups until one fails; every success is recorded, so tearDown removes them all.
        for (int i = 0; group("fill" + i) != 0; i++) {
        }
        // The failure that ended the loop is the group limit.
        assertEquals(FACE_ERR_GROUP_NUM, lib.Net_LastError());
        var stuAll = new STU_FACE_GROUP_ARRAY_INFO.ByReference();
        assertTrue(lib.Net_GetAllFaceGroups(lLogin, stuAll));
        // The total equals MAX_FACE_GROUP_NUM, and the first group is the renamed one.
        assertEquals(MAX_FACE_GROUP_NUM + "/b", stuAll.nGroupNum + "/" + Native.toString(stuAll.stuGroups[0].szGroupName));
        person("Ann", nID, IMG1);
        assertEquals(1, deleteGroup(nID));   // with Ann, in no other group
        var stuSchedule = new STU_FACE_GROUP_DELETE_SCHEDULE_INFO.ByReference();
        assertTrue(lib.Net_GetFaceGroupDelScheduleInfo(lLogin, stuSchedule));
        // The delete schedule reports the deleted group at progress 100.
        assertEquals(nID + "/100", stuSchedule.nGroupID + "/" + stuSchedule.nProgress);
    }

    @Test
    public void personsAreAddedFoundAndDeleted() {
        // Cid is added asynchronously with no image, and Dan is added with IMG2.
        int nGroup = group("p"), nCid = person("Cid", nGroup, new byte[0]), nDan = person("Dan", nGroup, IMG2);
        var stuEx = new STU_FACE_ADD_IN_PARAM_EX.ByReference() {{ nImageNum = 2; }};
        put(info(stuEx.stuPerson, "Bob", nGroup).szCertificateID, "ID-42");
        stuEx.stuPerson.nSex = NetEnums.EM_SEX_TYPE.SEX_TYPE_FEMALE;
        // One Memory holds both images; it is kept alive by the structure for the whole call.
        stuEx.stuImages[0].pImage = stuEx.stuImages[1].pImage = mem(IMG1);
        stuEx.stuImages[0].nImageLen = stuEx.stuImages[1].nImageLen = IMG1.length;
        var stuBob = new STU_FACE_ADD_OUT_PARAM_EX.ByReference();
        assertTrue(lib.Net_AddPersonInfoEx(lLogin, stuEx, stuBob));
        var stuBy = new STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM.ByReference();
        assertTrue(lib.Net_GetPersonInfoByToken(lLogin, new STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM.ByReference() {{
            // Looks Bob up through the token of his second face.
            szFaceToken = stuBob.stuFaces[1].szFaceToken; }}, stuBy));
        STU_PERSON_INFO p = stuBy.stuPerson;
        // Reads "ID/certificate/sex/faces". Bob's two images give nFaceNum 2.
        assertEquals(stuBob.nPersonID + "/ID-42/1/2", p.nPersonID + "/" + Native.toString(p.szCertificateID) + "/" + p.nSex + "/" + p.nFaceNum);

        var stuUpdate = new STU_PERSON_INFO_UPDATE_IN_PARAM.ByReference();
        // Renames Bob to Dan, keeping his ID, so the name check below finds a Dan.
        info(stuUpdate.stuPerson, "Dan", nGroup).nPersonID = stuBob.nPersonID;
        assertTrue(lib.Net_UpdatePersonInfo(lLogin, stuUpdate, null));
        var stuChecked = new STU_PERSON_NAME_CHECK_OUT_PARAM.ByReference();
        assertTrue(lib.Net_CheckPersonNameSuffix(lLogin, new STU_PERSON_NAME_CHECK_IN_PARAM.ByReference() {{ put(szPersonName, "Dan"); }}, stuChecked));
        assertEquals("Dan/1/1", Native.toString(byID(stuBob.nPersonID).szPersonName) + "/" + stuChecked.bExist + "/" + stuChecked.nSuffix);

        var stuOnly = new STU_PERSON_INFO_ADD_IN_PARAM.ByReference();
        var stuOnlyOut = new STU_PERSON_INFO_ADD_OUT_PARAM.ByReference();
        info(stuOnly.stuPerson, "Fay", nGroup);
        // Adds Fay with no image, so her face count is 0.
        assertTrue(lib.Net_AddPersonInfoOnly(lLogin, stuOnly, stuOnlyOut));
        assertEquals("Fay/0", Native.toString(byID(stuOnlyOut.nPersonID).szPersonName) + "/" + byID(stuOnlyOut.nPersonID).nFaceNum);
        // The group holds Cid, Dan, Bob renamed to Dan, and Fay.
        assertEquals(4, count(nGroup, false));
        // toArray lays the two structures out next to each other in native memory, so passing the
        // first pointer and a count of 2 covers both; each must be written before the call.
        var stuDel = (STU_PERSON_DELETE_BYID_IN_PARAM[]) new STU_PERSON_DELETE_BYID_IN_PARAM().toArray(2);
        stuDel[0].nPersonID = stuBob.nPersonID;
        stuDel[1].nPersonID = nCid;
        Arrays.stream(stuDel).forEach(Structure::write);
        assertTrue(lib.Net_DeletePersonInfo(lLogin, 2, stuDel[0].getPointer()));
        assertTrue(lib.Net_DeletePersonInfoByID(lLogin, new STU_PERSON_DELETE_BYID_IN_PARAM.ByReference() {{ nPersonID = nDan; }}, null));
        // After the deletion, looking up Dan must fail with NET_ERR_PERSON_INFO_QUERY.
        fails(byID(nDan) != null, NET_ERR_PERSON_INFO_QUERY);
        // Group -1 does not exist, so adding Eve must fail with FACE_ERR_GROUP_NOT_EXIST.
        fails(person("Eve", -1, IMG1) != 0, FACE_ERR_GROUP_NOT_EXIST);
        info(stuOnly.stuPerson, "Gus", nGroup).nGroupNum = 2;   // the same group twice
        stuOnly.stuPerson.nGroupIDs[1] = nGroup;
        fails(lib.Net_AddPersonInfoOnly(lLogin, stuOnly, stuOnlyOut), NET_ERR_ILLEGAL_PARAM);
    }

    @Test
    public void faceImagesAreAddedChangedAndBound() {
        int nA = group("a"), nB = group("b"), nAnn = person("Ann", nA, IMG1);
        var stuAdd = new STU_FACE_IMAGE_ADD_IN_PARAM.ByReference() {{ nPersonID = nAnn; }};
        var stuAdded = new STU_FACE_IMAGE_ADD_OUT_PARAM.ByReference();
        // With no image set yet, the add fails with FACE_ERR_FACEIMAGE_EMPTY.
        fails(lib.Net_AddPersonFaceImage(lLogin, stuAdd, stuAdded), FACE_ERR_FACEIMAGE_EMPTY);
        stuAdd.pImage = mem(IMG1);
        stuAdd.nImageLen = IMG1.length;
        assertTrue(lib.Net_AddPersonFaceImage(lLogin, stuAdd, stuAdded));
        // Cloned so that later adds, which write into stuAdded, do not change the token used
        // below.
        byte[] szToken = stuAdded.szFaceToken.clone();
        assertTrue(lib.Net_UpdatePersonFaceImage(lLogin, new STU_FACE_IMAGE_UPDATE_IN_PARAM.ByReference() {{
            szFaceToken = szToken; pImage = mem(IMG2); nImageLen = IMG2.length; }}, null));
        // nBufferLen is set to 64 and used as the Memory size in one expression.
        var stuPart = new STU_FACE_IMAGE_GET_OUT_PARAM_EX.ByReference() {{ pBuffer = new Memory(nBufferLen = 64); }};
        assertTrue(lib.Net_GetFaceImageEx(new LLONG(lLogin.longValue()), new STU_FACE_IMAGE_GET_IN_PARAM_EX.ByReference() {{
            // Offset 7 skips "second " in IMG2, so the 5 bytes "image" come back while nImageLen
            // stays 12.
            szFaceToken = szToken; nOffset = 7; }}, stuPart));
        assertEquals("image/12", new String(stuPart.pBuffer.getByteArray(0, stuPart.nRetLen)) + "/" + stuPart.nImageLen);   // IMG2 from 7
        var stuWhole = new STU_FACE_IMAGE_GET_OUT_PARAM.ByReference() {{ pBuffer = new Memory(nBufferLen = 64); }};
        assertTrue(lib.Net_GetFaceImage(lLogin, new STU_FACE_IMAGE_GET_IN_PARAM.ByReference() {{ szFaceToken = szToken; }}, stuWhole));
        var stuImageInfo = new STU_FACE_IMAGE_INFO_GET_OUT_PARAM.ByReference();
        assertTrue(lib.Net_GetFaceImageInfo(lLogin, new STU_FACE_IMAGE_INFO_GET_IN_PARAM.ByReference() {{ szFaceToken = szToken; }}, stuImageInfo));
        assertEquals(new String(IMG2) + "/" + nAnn + "/12", new String(stuWhole.pBuffer.getByteArray(0, stuWhole.nImageLen)) + "/"
                + stuImageInfo.nPersonID + "/" + stuImageInfo.nImageLen);
        // Ann now has three faces: one from creation and two added. Adding one more must fail with
        // FACE_ERR_PERSON_FACEIMAGE_NUM.
        assertTrue(lib.Net_AddPersonFaceImage(lLogin, stuAdd, stuAdded));
        fails(lib.Net_AddPersonFaceImage(lLogin, stuAdd, stuAdded), FACE_ERR_PERSON_FACEIMAGE_NUM);
        assertTrue(lib.Net_DeletePersonFaceImage(lLogin, new STU_FACE_IMAGE_DELETE_IN_PARAM.ByReference() {{ szFaceToken = szToken; }}, null));
        assertTrue(lib.Net_BindFaceToGroup(lLogin, new STU_FACE_BIND_GROUP_IN_PARAM.ByReference() {{ nPersonID = nAnn; nGroupID = nB; }}, null));
        assertTrue(lib.Net_UnBindFaceFromGroup(lLogin, new STU_FACE_UNBIND_GROUP_IN_PARAM.ByReference() {{ nPersonID = nAnn; nGroupID = nA; }}, null));
        // Deleting one face leaves Ann with 2, all in group b once she is moved from a to b. So
        // group a has 0 persons and group b has 2 faces.
        assertEquals("0/2", count(nA, false) + "/" + count(nB, true));
    }

    @Test
    public void enrolmentGivesAPicture() {
        // The buffer and the declared length are both 2 bytes.
        IntByReference nLen = new IntByReference(2);
        Memory pBuf = new Memory(2);
        // Before enrolment mode is set, fetching the image must fail with
        // NET_ERR_NOT_ENTER_FACE_MODE.
        fails(lib.Net_GetEnterFaceImage(lLogin, 0, pBuf, nLen), NET_ERR_NOT_ENTER_FACE_MODE);
        assertTrue(lib.Net_SetEnterFaceMode(lLogin, 1, 1000));
        assertTrue(lib.Net_GetEnterFaceImage(lLogin, 1, pBuf, nLen));
        assertEquals("2/D8", nLen.getValue() + "/" + String.format("%02X", pBuf.getByte(0)));   // JPEG: FF D8
    }
}
