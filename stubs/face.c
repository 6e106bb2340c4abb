/*
 * Stand-in for the native netmanager SDK (not the real one): the simulated device's face library,
 * kept in memory: face groups (J29), persons (J30), face images (J31) and the enrolment picture
 * (J36). A person belongs to one to MAX_FACE_GROUP_NUM groups and holds up to
 * MAX_PERSON_FACE_NUM face images, each named by a token; deleting a group deletes the persons
 * that are in no other group.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#include "netmanager.h"

#define SD_KIND_FACE_ENTER  0xFA01      /* a login's enrolment picture (J36) */
#define SD_ENTER_WIDTH      320
#define SD_ENTER_HEIGHT     240
#define SD_ENTER_FORMAT     3           /* SNAPSHOT_FORMAT_TYPE_JPEG_100 */

/* Copies a fixed-size text field into another, always ending it. */
#define TEXT_COPY(dst, src) text_copy(dst, sizeof(dst), src, sizeof(src))

/* A face image's feature: waiting for the extraction, made, or not makeable (J33). */
enum { SD_FEATURE_PENDING, SD_FEATURE_MADE, SD_FEATURE_FAILED };

/* Net_GetStdFaceSetState: every face image's feature is made (or failed); some wait. */
enum { SD_FACE_SET_READY, SD_FACE_SET_PENDING };

/** One face image of a person. */
typedef struct SD_FACE {
    char szToken[32];
    unsigned char *pImage;
    int nImageLen;
    int nFeature;                       /* SD_FEATURE_* */
} SD_FACE;

/** One person; stuInfo holds its details and groups (its faces are in faces[]). */
typedef struct SD_PERSON {
    STU_PERSON_INFO stuInfo;
    int nFaceNum;
    SD_FACE faces[MAX_PERSON_FACE_NUM];
    struct SD_PERSON *pNext;
} SD_PERSON;

/** A login's enrolment picture, held by a handle of that login. */
typedef struct SD_ENTER_FACE {
    long lLoginID;
    long lHandle;
    unsigned char *pBuf;
    int nLen;
    struct SD_ENTER_FACE *pNext;
} SD_ENTER_FACE;

static STU_FACE_GROUP_INFO s_groups[MAX_FACE_GROUP_NUM];
static int s_nGroupNum;
static int s_nNextGroupID = 1;
static STU_FACE_GROUP_DELETE_SCHEDULE_INFO s_delSchedule;
static SD_PERSON *s_pPersons;
static int s_nNextPersonID = 1;
static unsigned s_nNextFace = 1;
static SD_ENTER_FACE *s_pEnters;

/* ---------------------------------------------------------------- the library */

static void text_copy(char *szDst, int nDst, const char *szSrc, int nSrc)
{
    int nLen = (int)strnlen(szSrc, nSrc < nDst ? nSrc : nDst - 1);
    memcpy(szDst, szSrc, nLen);
    szDst[nLen] = '\0';
}

/* Start of a face call: the login is open and the arguments are there; takes sd_lock. */
static int face_begin(long lLoginID, int bArgs)
{
    if (sd_login_get(lLoginID) == NULL) {
        return 0;
    }
    if (!bArgs) {
        return sd_fail(NET_ERR_ILLEGAL_PARAM);
    }
    sd_lock();
    return 1;
}

/* End of a face call begun by face_begin: releases sd_lock and gives the call's result. */
static int face_end(int nError)
{
    sd_unlock();
    return nError == NET_NOERR ? 1 : sd_fail(nError);
}

static int group_index(int nGroupID)
{
    for (int i = 0; i < s_nGroupNum; i++) {
        if (s_groups[i].nGroupID == nGroupID) {
            return i;
        }
    }
    return -1;
}

static int group_name_taken(const char *szName, int nExceptID)
{
    for (int i = 0; i < s_nGroupNum; i++) {
        if (s_groups[i].nGroupID != nExceptID && strcmp(s_groups[i].szGroupName, szName) == 0) {
            return 1;
        }
    }
    return 0;
}

static SD_PERSON *person_find(int nPersonID)
{
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        if (p->stuInfo.nPersonID == nPersonID) {
            return p;
        }
    }
    return NULL;
}

static SD_FACE *face_find(const char *szToken, SD_PERSON **ppPerson)
{
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        for (int i = 0; i < p->nFaceNum; i++) {
            if (strncmp(p->faces[i].szToken, szToken, sizeof(p->faces[i].szToken)) == 0) {
                *ppPerson = p;
                return &p->faces[i];
            }
        }
    }
    return NULL;
}

static int person_in_group(const SD_PERSON *p, int nGroupID)
{
    for (int i = 0; i < p->stuInfo.nGroupNum; i++) {
        if (p->stuInfo.nGroupIDs[i] == nGroupID) {
            return 1;
        }
    }
    return 0;
}

/* The person as callers see it: details, groups and its faces' tokens. */
static void person_out(const SD_PERSON *p, STU_PERSON_INFO *pOut)
{
    *pOut = p->stuInfo;
    pOut->nFaceNum = p->nFaceNum;
    for (int i = 0; i < p->nFaceNum; i++) {
        TEXT_COPY(pOut->stuFaces[i].szFaceToken, p->faces[i].szToken);
    }
}

/* Checks a person's details given by a caller: one to MAX_FACE_GROUP_NUM known groups. */
static int person_check(const STU_PERSON_INFO *pIn)
{
    if (pIn->nGroupNum < 1 || pIn->nGroupNum > MAX_FACE_GROUP_NUM) {
        return NET_ERR_ILLEGAL_PARAM;
    }
    for (int i = 0; i < pIn->nGroupNum; i++) {
        if (group_index(pIn->nGroupIDs[i]) < 0) {
            return FACE_ERR_GROUP_NOT_EXIST;
        }
    }
    return NET_NOERR;
}

/* Copies a caller's details and groups into a person (not its id or faces). */
static void person_set(SD_PERSON *p, const STU_PERSON_INFO *pIn)
{
    TEXT_COPY(p->stuInfo.szPersonName, pIn->szPersonName);
    TEXT_COPY(p->stuInfo.szCertificateID, pIn->szCertificateID);
    p->stuInfo.nSex = pIn->nSex;
    p->stuInfo.nGroupNum = pIn->nGroupNum;
    memcpy(p->stuInfo.nGroupIDs, pIn->nGroupIDs, sizeof(p->stuInfo.nGroupIDs));
}

/* A new person, first in the library. */
static SD_PERSON *person_new(const STU_PERSON_INFO *pIn)
{
    SD_PERSON *p = calloc(1, sizeof(SD_PERSON));
    p->stuInfo.nPersonID = s_nNextPersonID++;
    person_set(p, pIn);
    p->pNext = s_pPersons;
    s_pPersons = p;
    return p;
}

/* Gives a face new bytes (a copy). */
static void face_set(SD_FACE *pFace, const void *pImage, int nLen)
{
    free(pFace->pImage);
    pFace->nFeature = SD_FEATURE_PENDING;
    pFace->nImageLen = nLen > 0 && pImage != NULL ? nLen : 0;
    pFace->pImage = malloc(pFace->nImageLen + 1);
    if (pFace->nImageLen > 0) {
        memcpy(pFace->pImage, pImage, pFace->nImageLen);
    }
}

/* A new face of a person with room for it; gives it a token. */
static SD_FACE *face_add(SD_PERSON *p, const void *pImage, int nLen)
{
    SD_FACE *pFace = &p->faces[p->nFaceNum++];
    memset(pFace, 0, sizeof(*pFace));
    snprintf(pFace->szToken, sizeof(pFace->szToken), "face-%u", s_nNextFace++);
    face_set(pFace, pImage, nLen);
    return pFace;
}

static void face_remove(SD_PERSON *p, int nIndex)
{
    free(p->faces[nIndex].pImage);
    memmove(&p->faces[nIndex], &p->faces[nIndex + 1], (p->nFaceNum - nIndex - 1) * sizeof(SD_FACE));
    p->nFaceNum--;
}

/* Takes a person out of the library and frees it. */
static void person_delete(SD_PERSON *pPerson)
{
    for (SD_PERSON **pp = &s_pPersons; *pp != NULL; pp = &(*pp)->pNext) {
        if (*pp == pPerson) {
            *pp = pPerson->pNext;
            break;
        }
    }
    while (pPerson->nFaceNum > 0) {
        face_remove(pPerson, 0);
    }
    free(pPerson);
}

void sd_face_reset(void)
{
    sd_lock();
    while (s_pPersons != NULL) {
        person_delete(s_pPersons);
    }
    s_nGroupNum = 0;
    memset(&s_delSchedule, 0, sizeof(s_delSchedule));
    sd_unlock();
}

/* ---------------------------------------------------------------- J29 face groups */

int Net_CreateFaceGroup(long lLoginID, STU_FACE_GROUP_CREATE_IN_PARAM *pIn, STU_FACE_GROUP_CREATE_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL && pIn->szGroupName[0] != '\0')) {
        return 0;
    }
    int nError = NET_NOERR;
    if (group_name_taken(pIn->szGroupName, 0)) {
        nError = FACE_ERR_GROUP_NAME_CONFLICT;
    } else if (s_nGroupNum >= MAX_FACE_GROUP_NUM) {
        nError = FACE_ERR_GROUP_NUM;
    } else {
        STU_FACE_GROUP_INFO *pGroup = &s_groups[s_nGroupNum++];
        pGroup->nGroupID = s_nNextGroupID++;
        TEXT_COPY(pGroup->szGroupName, pIn->szGroupName);
        pOut->nGroupID = pGroup->nGroupID;
    }
    return face_end(nError);
}

int Net_EditFaceGroup(long lLoginID, STU_FACE_GROUP_EDIT_IN_PARAM *pIn, STU_FACE_GROUP_EDIT_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pIn->szGroupName[0] != '\0')) {
        return 0;
    }
    int nIndex = group_index(pIn->nGroupID);
    int nError = NET_NOERR;
    if (nIndex < 0) {
        nError = FACE_ERR_GROUP_NOT_EXIST;
    } else if (group_name_taken(pIn->szGroupName, pIn->nGroupID)) {
        nError = FACE_ERR_GROUP_NAME_CONFLICT;
    } else {
        TEXT_COPY(s_groups[nIndex].szGroupName, pIn->szGroupName);
    }
    return face_end(nError);
}

int Net_DeleteFaceGroup(long lLoginID, STU_FACE_GROUP_DELETE_IN_PARAM *pIn, STU_FACE_GROUP_DELETE_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL)) {
        return 0;
    }
    int nIndex = group_index(pIn->nGroupID);
    if (nIndex < 0) {
        return face_end(FACE_ERR_GROUP_NOT_EXIST);
    }
    s_delSchedule.nGroupID = pIn->nGroupID;
    s_delSchedule.nProgress = 0;
    memmove(&s_groups[nIndex], &s_groups[nIndex + 1], (s_nGroupNum - nIndex - 1) * sizeof(s_groups[0]));
    s_nGroupNum--;
    int nDeleted = 0;
    for (SD_PERSON *p = s_pPersons, *pNext; p != NULL; p = pNext) {
        pNext = p->pNext;
        STU_PERSON_INFO *pInfo = &p->stuInfo;
        for (int i = 0; i < pInfo->nGroupNum; i++) {
            if (pInfo->nGroupIDs[i] == pIn->nGroupID) {
                pInfo->nGroupIDs[i] = pInfo->nGroupIDs[--pInfo->nGroupNum];
                break;
            }
        }
        if (pInfo->nGroupNum == 0) {
            person_delete(p);
            nDeleted++;
        }
    }
    s_delSchedule.nProgress = 100;
    if (pOut != NULL) {
        pOut->nDeletedPersonNum = nDeleted;
    }
    return face_end(NET_NOERR);
}

int Net_GetAllFaceGroups(long lLoginID, STU_FACE_GROUP_ARRAY_INFO *pGroupArray)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pGroupArray != NULL)) {
        return 0;
    }
    memset(pGroupArray, 0, sizeof(*pGroupArray));
    pGroupArray->nGroupNum = s_nGroupNum;
    memcpy(pGroupArray->stuGroups, s_groups, s_nGroupNum * sizeof(s_groups[0]));
    return face_end(NET_NOERR);
}

/* The library's state, an SD_FACE_SET_* value. */
int Net_GetStdFaceSetState(long lLoginID, int *pState)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pState != NULL)) {
        return 0;
    }
    *pState = SD_FACE_SET_READY;
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        for (int i = 0; i < p->nFaceNum; i++) {
            if (p->faces[i].nFeature == SD_FEATURE_PENDING) {
                *pState = SD_FACE_SET_PENDING;
            }
        }
    }
    return face_end(NET_NOERR);
}

int Net_GetFaceGroupDelScheduleInfo(long lLoginID, STU_FACE_GROUP_DELETE_SCHEDULE_INFO *pInfo)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pInfo != NULL)) {
        return 0;
    }
    *pInfo = s_delSchedule;
    return face_end(NET_NOERR);
}

/* ---------------------------------------------------------------- J30 persons */

/* Adds a person with nImageNum images (each non-empty unless bLateCheck); fills *pOut. */
static int person_add(const STU_PERSON_INFO *pIn, const STU_FACE_IMAGE_DATA *pImages, int nImageNum,
                      int bLateCheck, STU_FACE_ADD_OUT_PARAM_EX *pOut)
{
    int nError = person_check(pIn);
    if (nImageNum < 0 || nImageNum > MAX_PERSON_FACE_NUM) {
        nError = FACE_ERR_PERSON_FACEIMAGE_NUM;
    }
    for (int i = 0; i < nImageNum && nError == NET_NOERR && !bLateCheck; i++) {
        if (pImages[i].pImage == NULL || pImages[i].nImageLen <= 0) {
            nError = FACE_ERR_FACEIMAGE_EMPTY;
        }
    }
    if (nError != NET_NOERR) {
        return nError;
    }
    SD_PERSON *p = person_new(pIn);
    for (int i = 0; i < nImageNum; i++) {
        face_add(p, pImages[i].pImage, pImages[i].nImageLen);
    }
    memset(pOut, 0, sizeof(*pOut));
    pOut->nPersonID = p->stuInfo.nPersonID;
    pOut->nFaceNum = p->nFaceNum;
    for (int i = 0; i < p->nFaceNum; i++) {
        TEXT_COPY(pOut->stuFaces[i].szFaceToken, p->faces[i].szToken);
    }
    return NET_NOERR;
}

/* Net_AddPersonInfo, and Net_AsyncAddPersonInfo (bLateCheck: the image is checked later). */
static int person_add_one(long lLoginID, STU_FACE_ADD_IN_PARAM *pIn, STU_FACE_ADD_OUT_PARAM *pOut, int bLateCheck)
{
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    STU_FACE_IMAGE_DATA stuImage = { pIn->pImage, pIn->nImageLen };
    STU_FACE_ADD_OUT_PARAM_EX stuOut;
    int nError = person_add(&pIn->stuPerson, &stuImage, 1, bLateCheck, &stuOut);
    if (nError == NET_NOERR) {
        pOut->nPersonID = stuOut.nPersonID;
        TEXT_COPY(pOut->szFaceToken, stuOut.stuFaces[0].szFaceToken);
    }
    return face_end(nError);
}

int Net_AddPersonInfo(long lLoginID, STU_FACE_ADD_IN_PARAM *pIn, STU_FACE_ADD_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    return person_add_one(lLoginID, pIn, pOut, 0);
}

/* The person is stored at once; its image is checked when its feature is made (J33). */
int Net_AsyncAddPersonInfo(long lLoginID, STU_FACE_ADD_IN_PARAM *pIn, STU_FACE_ADD_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    return person_add_one(lLoginID, pIn, pOut, 1);
}

int Net_AddPersonInfoEx(long lLoginID, STU_FACE_ADD_IN_PARAM_EX *pIn, STU_FACE_ADD_OUT_PARAM_EX *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    return face_end(person_add(&pIn->stuPerson, pIn->stuImages, pIn->nImageNum, 0, pOut));
}

int Net_AddPersonInfoOnly(long lLoginID, STU_PERSON_INFO_ADD_IN_PARAM *pIn, STU_PERSON_INFO_ADD_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    STU_FACE_ADD_OUT_PARAM_EX stuOut;
    int nError = person_add(&pIn->stuPerson, NULL, 0, 0, &stuOut);
    pOut->nPersonID = nError == NET_NOERR ? stuOut.nPersonID : 0;
    return face_end(nError);
}

int Net_GetPersonInfoByID(long lLoginID, STU_PERSON_INFO_GET_BYID_IN_PARAM *pIn, STU_PERSON_INFO_GET_BYID_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    SD_PERSON *p = person_find(pIn->nPersonID);
    if (p != NULL) {
        person_out(p, &pOut->stuPerson);
    }
    return face_end(p != NULL ? NET_NOERR : NET_ERR_PERSON_INFO_QUERY);
}

int Net_GetPersonInfoByToken(long lLoginID, STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM *pIn,
                             STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    SD_PERSON *p = NULL;
    if (face_find(pIn->szFaceToken, &p) != NULL) {
        person_out(p, &pOut->stuPerson);
    }
    return face_end(p != NULL ? NET_NOERR : NET_ERR_PERSON_INFO_QUERY);
}

int Net_UpdatePersonInfo(long lLoginID, STU_PERSON_INFO_UPDATE_IN_PARAM *pIn, STU_PERSON_INFO_UPDATE_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL)) {
        return 0;
    }
    SD_PERSON *p = person_find(pIn->stuPerson.nPersonID);
    int nError = p == NULL ? FACE_ERR_PERSON_NOT_EXIST : person_check(&pIn->stuPerson);
    if (nError == NET_NOERR) {
        person_set(p, &pIn->stuPerson);
    }
    return face_end(nError);
}

/* Counts the persons of a group, or (bFaces) their face images. */
static int group_count(long lLoginID, int nGroupID, int *pCount, int bFaces)
{
    if (!face_begin(lLoginID, pCount != NULL)) {
        return 0;
    }
    *pCount = 0;
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        if (person_in_group(p, nGroupID)) {
            *pCount += bFaces ? p->nFaceNum : 1;
        }
    }
    return face_end(group_index(nGroupID) >= 0 ? NET_NOERR : FACE_ERR_GROUP_NOT_EXIST);
}

int Net_GetPersonCount(long lLoginID, int nGroupID, int *pPersonCount)
{
    SD_ENTER(0);
    return group_count(lLoginID, nGroupID, pPersonCount, 0);
}

static int person_name_taken(const char *szName)
{
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        if (strcmp(p->stuInfo.szPersonName, szName) == 0) {
            return 1;
        }
    }
    return 0;
}

int Net_CheckPersonNameSuffix(long lLoginID, STU_PERSON_NAME_CHECK_IN_PARAM *pIn, STU_PERSON_NAME_CHECK_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL && pIn->szPersonName[0] != '\0')) {
        return 0;
    }
    char szName[sizeof(pIn->szPersonName)];
    TEXT_COPY(szName, pIn->szPersonName);
    pOut->bExist = person_name_taken(szName);
    pOut->nSuffix = 0;
    while (pOut->bExist) {
        char szTry[sizeof(szName) + 16];
        snprintf(szTry, sizeof(szTry), "%s_%d", szName, ++pOut->nSuffix);
        if (!person_name_taken(szTry)) {
            break;
        }
    }
    return face_end(NET_NOERR);
}

/* Deletes nCount persons, all or none. */
static int persons_delete(long lLoginID, int nCount, const STU_PERSON_DELETE_BYID_IN_PARAM *pIDs)
{
    if (!face_begin(lLoginID, pIDs != NULL && nCount > 0)) {
        return 0;
    }
    for (int i = 0; i < nCount; i++) {
        if (person_find(pIDs[i].nPersonID) == NULL) {
            return face_end(FACE_ERR_PERSON_NOT_EXIST);
        }
    }
    for (int i = 0; i < nCount; i++) {
        SD_PERSON *p = person_find(pIDs[i].nPersonID);
        if (p != NULL) {
            person_delete(p);
        }
    }
    return face_end(NET_NOERR);
}

/* pParams: nCount records in the STU_PERSON_DELETE_BYID_IN_PARAM layout. */
int Net_DeletePersonInfo(long lLoginID, int nCount, void *pParams)
{
    SD_ENTER(0);
    return persons_delete(lLoginID, nCount, pParams);
}

int Net_DeletePersonInfoByID(long lLoginID, STU_PERSON_DELETE_BYID_IN_PARAM *pIn, STU_PERSON_DELETE_BYID_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    return persons_delete(lLoginID, 1, pIn);
}

/* ---------------------------------------------------------------- J31 face images */

int Net_AddPersonFaceImage(long lLoginID, STU_FACE_IMAGE_ADD_IN_PARAM *pIn, STU_FACE_IMAGE_ADD_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    SD_PERSON *p = person_find(pIn->nPersonID);
    int nError = NET_NOERR;
    if (p == NULL) {
        nError = FACE_ERR_PERSON_NOT_EXIST;
    } else if (pIn->pImage == NULL || pIn->nImageLen <= 0) {
        nError = FACE_ERR_FACEIMAGE_EMPTY;
    } else if (p->nFaceNum >= MAX_PERSON_FACE_NUM) {
        nError = FACE_ERR_PERSON_FACEIMAGE_NUM;
    } else {
        TEXT_COPY(pOut->szFaceToken, face_add(p, pIn->pImage, pIn->nImageLen)->szToken);
    }
    return face_end(nError);
}

int Net_UpdatePersonFaceImage(long lLoginID, STU_FACE_IMAGE_UPDATE_IN_PARAM *pIn, STU_FACE_IMAGE_UPDATE_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL)) {
        return 0;
    }
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(pIn->szFaceToken, &p);
    int nError = NET_NOERR;
    if (pFace == NULL) {
        nError = FACE_ERR_FACEIMAGE_NOT_EXIST;
    } else if (pIn->pImage == NULL || pIn->nImageLen <= 0) {
        nError = FACE_ERR_FACEIMAGE_EMPTY;
    } else {
        face_set(pFace, pIn->pImage, pIn->nImageLen);
    }
    return face_end(nError);
}

int Net_DeletePersonFaceImage(long lLoginID, STU_FACE_IMAGE_DELETE_IN_PARAM *pIn, STU_FACE_IMAGE_DELETE_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL)) {
        return 0;
    }
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(pIn->szFaceToken, &p);
    if (pFace != NULL) {
        face_remove(p, (int)(pFace - p->faces));
    }
    return face_end(pFace != NULL ? NET_NOERR : FACE_ERR_FACEIMAGE_NOT_EXIST);
}

/* Copies a face image's bytes from nOffset into pBuffer (at most nBufferLen); -1 if unknown. */
static int face_read(const char *szToken, int nOffset, void *pBuffer, int nBufferLen, int *pImageLen)
{
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(szToken, &p);
    if (pFace == NULL) {
        return -1;
    }
    *pImageLen = pFace->nImageLen;
    int nLen = nOffset >= 0 && nOffset < pFace->nImageLen ? pFace->nImageLen - nOffset : 0;
    nLen = nLen < nBufferLen ? nLen : nBufferLen;
    if (nLen > 0 && pBuffer != NULL) {
        memcpy(pBuffer, pFace->pImage + nOffset, nLen);
    }
    return nLen;
}

/* The whole image, or NET_ERR_BUFFER_NOT_ENOUGH with nImageLen set when it does not fit. */
int Net_GetFaceImage(long lLoginID, STU_FACE_IMAGE_GET_IN_PARAM *pIn, STU_FACE_IMAGE_GET_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    int nError = face_read(pIn->szFaceToken, 0, NULL, 0, &pOut->nImageLen) < 0 ? FACE_ERR_FACEIMAGE_NOT_EXIST : NET_NOERR;
    if (nError == NET_NOERR && (pOut->pBuffer == NULL || pOut->nBufferLen < pOut->nImageLen)) {
        nError = NET_ERR_BUFFER_NOT_ENOUGH;
    } else if (nError == NET_NOERR) {
        face_read(pIn->szFaceToken, 0, pOut->pBuffer, pOut->nBufferLen, &pOut->nImageLen);
    }
    return face_end(nError);
}

/* The image's bytes from an offset, as many as fit; nRetLen 0 past the end. */
int Net_GetFaceImageEx(long long lLoginID, STU_FACE_IMAGE_GET_IN_PARAM_EX *pIn, STU_FACE_IMAGE_GET_OUT_PARAM_EX *pOut)
{
    SD_ENTER(0);
    if (!face_begin((long)lLoginID, pIn != NULL && pOut != NULL && pIn->nOffset >= 0)) {
        return 0;
    }
    pOut->nRetLen = face_read(pIn->szFaceToken, pIn->nOffset, pOut->pBuffer, pOut->nBufferLen, &pOut->nImageLen);
    int nError = pOut->nRetLen < 0 ? FACE_ERR_FACEIMAGE_NOT_EXIST : NET_NOERR;
    if (nError != NET_NOERR) {
        pOut->nRetLen = 0;
    }
    return face_end(nError);
}

int Net_GetFaceImageInfo(long lLoginID, STU_FACE_IMAGE_INFO_GET_IN_PARAM *pIn, STU_FACE_IMAGE_INFO_GET_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pIn != NULL && pOut != NULL)) {
        return 0;
    }
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(pIn->szFaceToken, &p);
    if (pFace != NULL) {
        pOut->nPersonID = p->stuInfo.nPersonID;
        TEXT_COPY(pOut->szFaceToken, pFace->szToken);
        pOut->nImageLen = pFace->nImageLen;
    }
    return face_end(pFace != NULL ? NET_NOERR : FACE_ERR_FACEIMAGE_NOT_EXIST);
}

int Net_GetFaceCount(long lLoginID, int nGroupID, int *pFaceCount)
{
    SD_ENTER(0);
    return group_count(lLoginID, nGroupID, pFaceCount, 1);
}

/* A person's faces join (bBind) or leave a group; a person keeps at least one group. */
static int face_bind(long lLoginID, const STU_FACE_BIND_GROUP_IN_PARAM *pIn, int bBind)
{
    if (!face_begin(lLoginID, pIn != NULL)) {
        return 0;
    }
    int nGroupID = pIn->nGroupID;
    SD_PERSON *p = person_find(pIn->nPersonID);
    if (p == NULL || group_index(nGroupID) < 0) {
        return face_end(p == NULL ? FACE_ERR_PERSON_NOT_EXIST : FACE_ERR_GROUP_NOT_EXIST);
    }
    STU_PERSON_INFO *pInfo = &p->stuInfo;
    int bIn = person_in_group(p, nGroupID);
    if (bBind && !bIn) {
        pInfo->nGroupIDs[pInfo->nGroupNum++] = nGroupID;   /* room: the groups are at most MAX */
    } else if (!bBind && (!bIn || pInfo->nGroupNum == 1)) {
        return face_end(NET_ERR_FACE_UNBIND);
    } else if (!bBind) {
        for (int i = 0; i < pInfo->nGroupNum; i++) {
            if (pInfo->nGroupIDs[i] == nGroupID) {
                pInfo->nGroupIDs[i] = pInfo->nGroupIDs[--pInfo->nGroupNum];
            }
        }
    }
    return face_end(NET_NOERR);
}

int Net_BindFaceToGroup(long lLoginID, STU_FACE_BIND_GROUP_IN_PARAM *pIn, STU_FACE_BIND_GROUP_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    return face_bind(lLoginID, pIn, 1);
}

int Net_UnBindFaceFromGroup(long lLoginID, STU_FACE_UNBIND_GROUP_IN_PARAM *pIn, STU_FACE_UNBIND_GROUP_OUT_PARAM *pOut)
{
    SD_ENTER(0);
    /* STU_FACE_UNBIND_GROUP_IN_PARAM has the bind parameter's layout. */
    return face_bind(lLoginID, (STU_FACE_BIND_GROUP_IN_PARAM *)pIn, 0);
}

/* ---------------------------------------------------------------- J36 enrolment */

static SD_ENTER_FACE *enter_find(long lLoginID)
{
    SD_ENTER_FACE *pEnter = s_pEnters;
    while (pEnter != NULL && pEnter->lLoginID != lLoginID) {
        pEnter = pEnter->pNext;
    }
    return pEnter;
}

static void enter_destroy(void *pObj)
{
    sd_lock();
    for (SD_ENTER_FACE **pp = &s_pEnters; *pp != NULL; pp = &(*pp)->pNext) {
        if (*pp == pObj) {
            *pp = ((SD_ENTER_FACE *)pObj)->pNext;
            break;
        }
    }
    sd_unlock();
    free(((SD_ENTER_FACE *)pObj)->pBuf);
    free(pObj);
}

/* The device takes a picture for enrolment with the camera of channel nSelectImageIndex; the
 * login keeps it (and stays in enrolment mode) until it logs out or sets the mode again. */
int Net_SetEnterFaceMode(long lLoginID, int nSelectImageIndex, int nWaitTime)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, nSelectImageIndex >= 0 && nSelectImageIndex < g_device.nChannels)) {
        return 0;
    }
    unsigned char *pBuf = NULL;
    int nLen = sd_picture_make(nSelectImageIndex, SD_ENTER_FORMAT, SD_ENTER_WIDTH, SD_ENTER_HEIGHT, &pBuf);
    SD_ENTER_FACE *pEnter = enter_find(lLoginID);
    if (pEnter == NULL) {
        pEnter = calloc(1, sizeof(SD_ENTER_FACE));
        pEnter->lLoginID = lLoginID;
        pEnter->lHandle = sd_handle_new(SD_KIND_FACE_ENTER, lLoginID, pEnter, enter_destroy);
        pEnter->pNext = s_pEnters;
        s_pEnters = pEnter;
    }
    free(pEnter->pBuf);
    pEnter->pBuf = pBuf;
    pEnter->nLen = nLen;
    return face_end(NET_NOERR);
}

/* Copies the enrolment picture from nOffset: *pLen is the buffer's size on input and the bytes
 * copied on output (0 past the end); a NULL buffer asks for the length from nOffset. */
int Net_GetEnterFaceImage(long lLoginID, int nOffset, void *pBuffer, int *pLen)
{
    SD_ENTER(0);
    if (!face_begin(lLoginID, pLen != NULL && nOffset >= 0)) {
        return 0;
    }
    SD_ENTER_FACE *pEnter = enter_find(lLoginID);
    if (pEnter == NULL) {
        return face_end(NET_ERR_NOT_ENTER_FACE_MODE);
    }
    int nLen = nOffset < pEnter->nLen ? pEnter->nLen - nOffset : 0;
    if (pBuffer != NULL) {
        nLen = nLen < *pLen ? nLen : *pLen;
        memcpy(pBuffer, pEnter->pBuf + nOffset, nLen > 0 ? nLen : 0);
    }
    *pLen = nLen;
    return face_end(NET_NOERR);
}
