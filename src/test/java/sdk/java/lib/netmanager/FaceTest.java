package sdk.java.lib.netmanager;

import static org.junit.Assert.*;
import static sdk.java.lib.netmanager.NetDefs.*;

import java.util.*;

import org.junit.*;

import com.sun.jna.*;
import com.sun.jna.ptr.IntByReference;

import sdk.java.lib.LLONG;
import sdk.java.lib.netmanager.NetStructs.*;

/** J29-J31, J36: face groups, persons, face images, enrolment. Tests delete their groups, and so their persons. */
public class FaceTest {

    static final NetLib lib = NetLib.instance;
    static final byte[] IMG1 = "image one".getBytes(), IMG2 = "second image".getBytes();
    static final List<Integer> groups = new ArrayList<>();
    static NativeLong lLoginID;

    @Before
    public void setUp() {
        assertTrue(lib.Net_Init(null, new NativeLong(0)));
        lLoginID = SessionTest.loginAdmin();
    }

    @After
    public void tearDown() {
        groups.forEach(FaceTest::deleteGroup);
        groups.clear();
        lib.Net_Exit();
    }

    static void put(byte[] dst, String s) {
        System.arraycopy(s.getBytes(), 0, dst, 0, s.length());
    }

    static Memory mem(byte[] b) {
        Memory m = new Memory(b.length);
        m.write(0, b, 0, b.length);
        return m;
    }

    static void fails(boolean bOk, int nError) {
        assertFalse(bOk);
        assertEquals(nError, lib.Net_LastError());
    }

    /** Creates a group; gives its id, or 0. */
    static int group(String szName) {
        var stuIn = new STU_FACE_GROUP_CREATE_IN_PARAM.ByReference();
        put(stuIn.szGroupName, "FaceTest-" + szName);
        var stuOut = new STU_FACE_GROUP_CREATE_OUT_PARAM.ByReference();
        boolean bOk = lib.Net_CreateFaceGroup(lLoginID, stuIn, stuOut) && groups.add(stuOut.nGroupID);
        return bOk ? stuOut.nGroupID : 0;
    }

    /** Deletes a group; gives how many persons went with it, or -1. */
    static int deleteGroup(int nGroupID) {
        var stuIn = new STU_FACE_GROUP_DELETE_IN_PARAM.ByReference();
        stuIn.nGroupID = nGroupID;
        var stuOut = new STU_FACE_GROUP_DELETE_OUT_PARAM.ByReference();
        return lib.Net_DeleteFaceGroup(lLoginID, stuIn, stuOut) ? stuOut.nDeletedPersonNum : -1;
    }

    static STU_PERSON_INFO info(STU_PERSON_INFO stuPerson, String szName, int nGroupID) {
        put(stuPerson.szPersonName, szName);
        stuPerson.nGroupNum = 1;
        stuPerson.nGroupIDs[0] = nGroupID;
        return stuPerson;
    }

    /** Adds a person with one image into a group; gives its id and its image's token, or null. */
    static STU_FACE_ADD_OUT_PARAM person(String szName, int nGroupID, byte[] image) {
        var stuIn = new STU_FACE_ADD_IN_PARAM.ByReference();
        info(stuIn.stuPerson, szName, nGroupID);
        stuIn.pImage = mem(image);
        stuIn.nImageLen = image.length;
        var stuOut = new STU_FACE_ADD_OUT_PARAM.ByReference();
        return lib.Net_AddPersonInfo(lLoginID, stuIn, stuOut) ? stuOut : null;
    }

    static STU_PERSON_INFO byID(int nPersonID) {
        var stuIn = new STU_PERSON_INFO_GET_BYID_IN_PARAM.ByReference();
        stuIn.nPersonID = nPersonID;
        var stuOut = new STU_PERSON_INFO_GET_BYID_OUT_PARAM.ByReference();
        return lib.Net_GetPersonInfoByID(lLoginID, stuIn, stuOut) ? stuOut.stuPerson : null;
    }

    static int count(int nGroupID, boolean bFaces) {
        IntByReference n = new IntByReference(-1);
        assertTrue(bFaces ? lib.Net_GetFaceCount(lLoginID, nGroupID, n) : lib.Net_GetPersonCount(lLoginID, nGroupID, n));
        return n.getValue();
    }

    /** The library's state: 0 ready, 1 some image waits for its feature. */
    static int state() {
        IntByReference n = new IntByReference(-1);
        assertTrue(lib.Net_GetStdFaceSetState(lLoginID, n));
        return n.getValue();
    }

    @Test
    public void j29GroupsAreCreatedRenamedListedDeletedAndLimited() {
        assertEquals(0, state());
        int nID = group("a");
        var stuEdit = new STU_FACE_GROUP_EDIT_IN_PARAM.ByReference();
        stuEdit.nGroupID = nID;
        put(stuEdit.szGroupName, "FaceTest-b");
        assertTrue(lib.Net_EditFaceGroup(lLoginID, stuEdit, null));
        assertEquals(0, group("b"));
        assertEquals(FACE_ERR_GROUP_NAME_CONFLICT, lib.Net_LastError());
        assertNotNull(person("Ann", nID, IMG1));
        assertEquals(1, state());
        for (int i = 0; group("fill" + i) != 0; i++) {
        }
        assertEquals(FACE_ERR_GROUP_NUM, lib.Net_LastError());
        var stuAll = new STU_FACE_GROUP_ARRAY_INFO.ByReference();
        assertTrue(lib.Net_GetAllFaceGroups(lLoginID, stuAll));
        assertEquals(MAX_FACE_GROUP_NUM, stuAll.nGroupNum);
        assertEquals("FaceTest-b", Native.toString(stuAll.stuGroups[groups.indexOf(nID)].szGroupName));

        assertEquals(1, deleteGroup(nID));
        var stuSchedule = new STU_FACE_GROUP_DELETE_SCHEDULE_INFO.ByReference();
        assertTrue(lib.Net_GetFaceGroupDelScheduleInfo(lLoginID, stuSchedule));
        assertEquals(nID + "/100", stuSchedule.nGroupID + "/" + stuSchedule.nProgress);
        assertEquals(0, state());
        assertEquals(-1, deleteGroup(nID));
        assertEquals(FACE_ERR_GROUP_NOT_EXIST, lib.Net_LastError());
    }

    @Test
    public void j30PersonsAreAddedReadUpdatedCountedAndDeleted() {
        int nGroup = group("p");
        var stuEx = new STU_FACE_ADD_IN_PARAM_EX.ByReference();
        put(info(stuEx.stuPerson, "Bob", nGroup).szCertificateID, "ID-42");
        stuEx.stuPerson.nSex = NetEnums.EM_SEX_TYPE.SEX_TYPE_FEMALE;
        stuEx.nImageNum = 2;
        stuEx.stuImages[0].pImage = stuEx.stuImages[1].pImage = mem(IMG1);
        stuEx.stuImages[0].nImageLen = stuEx.stuImages[1].nImageLen = IMG1.length;
        var stuBob = new STU_FACE_ADD_OUT_PARAM_EX.ByReference();
        assertTrue(lib.Net_AddPersonInfoEx(lLoginID, stuEx, stuBob));
        var stuAsync = new STU_FACE_ADD_IN_PARAM.ByReference();
        info(stuAsync.stuPerson, "Cid", nGroup);    // no image: checked when features are made
        var stuCid = new STU_FACE_ADD_OUT_PARAM.ByReference();
        assertTrue(lib.Net_AsyncAddPersonInfo(lLoginID, stuAsync, stuCid));
        var stuOnly = new STU_PERSON_INFO_ADD_IN_PARAM.ByReference();
        info(stuOnly.stuPerson, "Dan", nGroup);
        var stuDan = new STU_PERSON_INFO_ADD_OUT_PARAM.ByReference();
        assertTrue(lib.Net_AddPersonInfoOnly(lLoginID, stuOnly, stuDan));
        assertEquals("Ann", Native.toString(byID(person("Ann", nGroup, IMG1).nPersonID).szPersonName));
        assertEquals(4, count(nGroup, false));

        STU_PERSON_INFO stuGot = byID(stuBob.nPersonID);
        assertEquals("ID-42/1/2", Native.toString(stuGot.szCertificateID) + "/" + stuGot.nSex + "/" + stuGot.nFaceNum);
        var stuToken = new STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM.ByReference();
        stuToken.szFaceToken = stuBob.stuFaces[1].szFaceToken;
        var stuByToken = new STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM.ByReference();
        assertTrue(lib.Net_GetPersonInfoByToken(lLoginID, stuToken, stuByToken));
        assertEquals(stuBob.nPersonID, stuByToken.stuPerson.nPersonID);
        var stuUpdate = new STU_PERSON_INFO_UPDATE_IN_PARAM.ByReference();
        info(stuUpdate.stuPerson, "Ann", nGroup).nPersonID = stuBob.nPersonID;
        assertTrue(lib.Net_UpdatePersonInfo(lLoginID, stuUpdate, null));
        assertEquals("Ann", Native.toString(byID(stuBob.nPersonID).szPersonName));
        var stuCheck = new STU_PERSON_NAME_CHECK_IN_PARAM.ByReference();
        put(stuCheck.szPersonName, "Ann");
        var stuChecked = new STU_PERSON_NAME_CHECK_OUT_PARAM.ByReference();
        assertTrue(lib.Net_CheckPersonNameSuffix(lLoginID, stuCheck, stuChecked));
        assertEquals("1/1", stuChecked.bExist + "/" + stuChecked.nSuffix);    // taken; "Ann_1" is free

        var stuDel = (STU_PERSON_DELETE_BYID_IN_PARAM[]) new STU_PERSON_DELETE_BYID_IN_PARAM().toArray(2);
        stuDel[0].nPersonID = stuBob.nPersonID;
        stuDel[1].nPersonID = stuCid.nPersonID;
        Arrays.stream(stuDel).forEach(Structure::write);
        assertTrue(lib.Net_DeletePersonInfo(lLoginID, 2, stuDel[0].getPointer()));
        var stuDelOne = new STU_PERSON_DELETE_BYID_IN_PARAM.ByReference();
        stuDelOne.nPersonID = stuDan.nPersonID;
        assertTrue(lib.Net_DeletePersonInfoByID(lLoginID, stuDelOne, null));
        assertEquals(1, count(nGroup, false));
        assertNull(byID(stuDan.nPersonID));
        assertEquals(NET_ERR_PERSON_INFO_QUERY, lib.Net_LastError());
        fails(lib.Net_DeletePersonInfoByID(lLoginID, stuDelOne, null), FACE_ERR_PERSON_NOT_EXIST);
        assertNull(person("Eve", -1, IMG1));
        assertEquals(FACE_ERR_GROUP_NOT_EXIST, lib.Net_LastError());
    }

    @Test
    public void j31FaceImagesAreAddedReadReplacedDeletedAndLimited() {
        int nGroup = group("i");
        var stuAdd = new STU_FACE_IMAGE_ADD_IN_PARAM.ByReference();
        stuAdd.nPersonID = person("Ann", nGroup, IMG1).nPersonID;
        var stuAdded = new STU_FACE_IMAGE_ADD_OUT_PARAM.ByReference();
        fails(lib.Net_AddPersonFaceImage(lLoginID, stuAdd, stuAdded), FACE_ERR_FACEIMAGE_EMPTY);
        stuAdd.pImage = mem(IMG1);
        stuAdd.nImageLen = IMG1.length;
        assertTrue(lib.Net_AddPersonFaceImage(lLoginID, stuAdd, stuAdded));
        var stuUpdate = new STU_FACE_IMAGE_UPDATE_IN_PARAM.ByReference();
        stuUpdate.szFaceToken = stuAdded.szFaceToken.clone();
        stuUpdate.pImage = mem(IMG2);
        stuUpdate.nImageLen = IMG2.length;
        assertTrue(lib.Net_UpdatePersonFaceImage(lLoginID, stuUpdate, null));

        var stuGet = new STU_FACE_IMAGE_GET_IN_PARAM.ByReference();
        stuGet.szFaceToken = stuUpdate.szFaceToken;
        var stuImage = new STU_FACE_IMAGE_GET_OUT_PARAM.ByReference();
        stuImage.pBuffer = new Memory(stuImage.nBufferLen = 64);
        assertTrue(lib.Net_GetFaceImage(lLoginID, stuGet, stuImage));
        assertArrayEquals(IMG2, stuImage.pBuffer.getByteArray(0, stuImage.nImageLen));
        var stuGetEx = new STU_FACE_IMAGE_GET_IN_PARAM_EX.ByReference();
        stuGetEx.szFaceToken = stuUpdate.szFaceToken;
        stuGetEx.nOffset = 7;
        var stuPart = new STU_FACE_IMAGE_GET_OUT_PARAM_EX.ByReference();
        stuPart.pBuffer = new Memory(stuPart.nBufferLen = 64);
        assertTrue(lib.Net_GetFaceImageEx(new LLONG(lLoginID.longValue()), stuGetEx, stuPart));
        assertEquals("image", new String(stuPart.pBuffer.getByteArray(0, stuPart.nRetLen)));
        var stuInfo = new STU_FACE_IMAGE_INFO_GET_IN_PARAM.ByReference();
        stuInfo.szFaceToken = stuUpdate.szFaceToken;
        var stuDetails = new STU_FACE_IMAGE_INFO_GET_OUT_PARAM.ByReference();
        assertTrue(lib.Net_GetFaceImageInfo(lLoginID, stuInfo, stuDetails));
        assertEquals(stuAdd.nPersonID + "/" + IMG2.length, stuDetails.nPersonID + "/" + stuDetails.nImageLen);

        assertTrue(lib.Net_AddPersonFaceImage(lLoginID, stuAdd, stuAdded));
        fails(lib.Net_AddPersonFaceImage(lLoginID, stuAdd, stuAdded), FACE_ERR_PERSON_FACEIMAGE_NUM);
        var stuDel = new STU_FACE_IMAGE_DELETE_IN_PARAM.ByReference();
        stuDel.szFaceToken = stuUpdate.szFaceToken;
        assertTrue(lib.Net_DeletePersonFaceImage(lLoginID, stuDel, null));
        assertEquals(2, count(nGroup, true));
        fails(lib.Net_GetFaceImageInfo(lLoginID, stuInfo, stuDetails), FACE_ERR_FACEIMAGE_NOT_EXIST);
    }

    @Test
    public void j31BindMovesFacesAndADeletedGroupTakesPersonsInNoOtherGroup() {
        int nA = group("a"), nB = group("b");
        var stuBind = new STU_FACE_BIND_GROUP_IN_PARAM.ByReference();
        stuBind.nPersonID = person("Ann", nA, IMG1).nPersonID;
        stuBind.nGroupID = nB;
        assertTrue(lib.Net_BindFaceToGroup(lLoginID, stuBind, null));
        assertEquals(1, count(nB, true));
        var stuUnbind = new STU_FACE_UNBIND_GROUP_IN_PARAM.ByReference();
        stuUnbind.nPersonID = stuBind.nPersonID;
        stuUnbind.nGroupID = nA;
        assertTrue(lib.Net_UnBindFaceFromGroup(lLoginID, stuUnbind, null));
        assertEquals(0, count(nA, false));
        stuUnbind.nGroupID = nB;
        fails(lib.Net_UnBindFaceFromGroup(lLoginID, stuUnbind, null), NET_ERR_FACE_UNBIND);   // its last group

        stuBind.nGroupID = nA;
        assertTrue(lib.Net_BindFaceToGroup(lLoginID, stuBind, null));
        assertEquals(0, deleteGroup(nA));
        assertEquals(1, deleteGroup(nB));
        assertNull(byID(stuBind.nPersonID));
    }

    @Test
    public void j36EnrolmentPictureIsReadFromOffsetsOnlyInTheMode() {
        IntByReference nLen = new IntByReference(0);
        fails(lib.Net_GetEnterFaceImage(lLoginID, 0, null, nLen), NET_ERR_NOT_ENTER_FACE_MODE);
        assertTrue(lib.Net_SetEnterFaceMode(lLoginID, 1, 1000));
        assertTrue(lib.Net_GetEnterFaceImage(lLoginID, 0, null, nLen));
        byte[] picture = new byte[nLen.getValue()];
        Memory pChunk = new Memory(100);
        for (int nOffset = 0; nOffset < picture.length; nOffset += nLen.getValue()) {
            nLen.setValue(100);
            assertTrue(lib.Net_GetEnterFaceImage(lLoginID, nOffset, pChunk, nLen));
            pChunk.read(0, picture, nOffset, nLen.getValue());
        }
        assertEquals(0xFFD8, (picture[0] & 0xFF) << 8 | picture[1] & 0xFF);   // a JPEG
    }
}
