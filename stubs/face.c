/*
 * Stand-in for the native netmanager SDK (not the real one): the simulated device's face library,
 * in memory: groups, persons, face images, enrolment picture, person search, features, static
 * recognition and its records. A person is in
 * one to MAX_FACE_GROUP_NUM groups and has up to MAX_PERSON_FACE_NUM face images, each named by
 * a token; deleting a group deletes the persons in no other group. A feature is the stand-in's
 * own digest of an image's bytes (a histogram); two features' similarity is their overlap, 0-100.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#include "netmanager.h"

#define SD_FEATURE_BINS     64
#define SD_FEATURE_LEN      (SD_FEATURE_BINS * 2)
#define SD_ENCODE_BASE64    1           /* EM_FACE_FEATURE_ENCODE_TYPE: 0 binary, 1 base64 */

#define TEXT_COPY(dst, src) text_copy(dst, sizeof(dst), src, sizeof(src))

/* Start of a face call: SD_ENTER, then face_begin; the call returns 0 if either fails. */
#define FACE_ENTER(lLoginID, bArgs) do { SD_ENTER(0); if (!face_begin(lLoginID, bArgs)) return 0; } while (0)

/* A face image's feature: waiting for the extraction, made, failed (empty image), or given by
 * Net_MultiAddFaceFeatureInfo and waiting for the commit. */
enum { SD_FEATURE_PENDING, SD_FEATURE_MADE, SD_FEATURE_FAILED, SD_FEATURE_GIVEN };

/** A face image (of a person added from a feature: only that feature). */
typedef struct SD_FACE {
    char szToken[32];
    unsigned char *pImage;
    int nImageLen;
    int nFeature;                       /* SD_FEATURE_* */
    unsigned short wFeature[SD_FEATURE_BINS];
    unsigned nSeq;                      /* when its feature was made or failed */
} SD_FACE;

/** One person: details and groups in stuInfo, faces in faces[]. */
typedef struct SD_PERSON {
    STU_PERSON_INFO stuInfo;
    int nFaceNum;
    SD_FACE faces[MAX_PERSON_FACE_NUM];
    struct SD_PERSON *pNext;
} SD_PERSON;

static STU_FACE_GROUP_INFO s_groups[MAX_FACE_GROUP_NUM];
static int s_nGroupNum;
static int s_nNextGroupID = 1;
static STU_FACE_GROUP_DELETE_SCHEDULE_INFO s_delSchedule;
static SD_PERSON *s_pPersons;           /* in the order they were added */
static int s_nNextPersonID = 1;
static unsigned s_nNextFace = 1;
static unsigned s_nSeq;                 /* numbers the features made or failed and the deletions */
static struct { unsigned nSeq; STU_PERSON_INFO stuPerson; } *s_pDeleted;  /* not yet told to every delete stream */
static int s_nDeleted;
static STU_FACE_EXTRACT_SCHEDULE_INFO s_extract;
static int s_bExtracting;
static long s_lExtract;                 /* the handle of the last extraction's thread */
static STU_FACE_REC_REC_INFO *s_pRecords;
static int s_nRecordNum;
static unsigned char *s_pEnterPicture;  /* the enrolment picture, of the login s_lEnterLogin */
static int s_nEnterLen;
static long s_lEnterLogin;

/* ---------------------------------------------------------------- the library */

static void text_copy(char *szDst, int nDst, const char *szSrc, int nSrc)
{
    int nLen = (int)strnlen(szSrc, nSrc < nDst ? nSrc : nDst - 1);
    memcpy(szDst, szSrc, nLen);
    szDst[nLen] = '\0';
}

/* The login is open and the arguments are there; takes sd_lock. */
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

/* Ends a face call begun by face_begin: releases sd_lock, gives the call's result. */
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
    SD_PERSON *p = s_pPersons;
    while (p != NULL && p->stuInfo.nPersonID != nPersonID) {
        p = p->pNext;
    }
    return p;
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

static void group_leave(STU_PERSON_INFO *pInfo, int nGroupID)
{
    for (int i = 0; i < pInfo->nGroupNum; i++) {
        if (pInfo->nGroupIDs[i] == nGroupID) {
            pInfo->nGroupIDs[i] = pInfo->nGroupIDs[--pInfo->nGroupNum];
        }
    }
}

/* A caller's person has one to MAX_FACE_GROUP_NUM known groups, each once. */
static int person_check(const STU_PERSON_INFO *pIn)
{
    if (pIn->nGroupNum < 1 || pIn->nGroupNum > MAX_FACE_GROUP_NUM) {
        return NET_ERR_ILLEGAL_PARAM;
    }
    for (int i = 0; i < pIn->nGroupNum; i++) {
        if (group_index(pIn->nGroupIDs[i]) < 0) {
            return FACE_ERR_GROUP_NOT_EXIST;
        }
        for (int j = 0; j < i; j++) {
            if (pIn->nGroupIDs[j] == pIn->nGroupIDs[i]) {
                return NET_ERR_ILLEGAL_PARAM;
            }
        }
    }
    return NET_NOERR;
}

/* Copies a caller's details and groups (not id or faces) into a person. */
static void person_set(SD_PERSON *p, const STU_PERSON_INFO *pIn)
{
    TEXT_COPY(p->stuInfo.szPersonName, pIn->szPersonName);
    TEXT_COPY(p->stuInfo.szCertificateID, pIn->szCertificateID);
    p->stuInfo.nSex = pIn->nSex;
    p->stuInfo.nGroupNum = pIn->nGroupNum;
    memcpy(p->stuInfo.nGroupIDs, pIn->nGroupIDs, sizeof(p->stuInfo.nGroupIDs));
}

/* A new person, last in the library. */
static SD_PERSON *person_new(const STU_PERSON_INFO *pIn)
{
    SD_PERSON **pp = &s_pPersons;
    while (*pp != NULL) {
        pp = &(*pp)->pNext;
    }
    *pp = calloc(1, sizeof(SD_PERSON));
    (*pp)->stuInfo.nPersonID = s_nNextPersonID++;
    person_set(*pp, pIn);
    return *pp;
}

/* New bytes for a face; its feature waits for the extraction. */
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

/* A new face of a person with room for it. */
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

static void deleted_trim(void);

/* Takes a person out of the library (kept for the delete notices) and frees it. */
static void person_delete(SD_PERSON *pPerson)
{
    deleted_trim();
    s_pDeleted = realloc(s_pDeleted, (s_nDeleted + 1) * sizeof(*s_pDeleted));
    s_pDeleted[s_nDeleted].nSeq = ++s_nSeq;
    person_out(pPerson, &s_pDeleted[s_nDeleted++].stuPerson);
    SD_PERSON **pp = &s_pPersons;
    while (*pp != pPerson) {
        pp = &(*pp)->pNext;
    }
    *pp = pPerson->pNext;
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
    free(s_pRecords);
    s_pRecords = NULL;
    s_nRecordNum = 0;
    s_nGroupNum = 0;
    memset(&s_delSchedule, 0, sizeof(s_delSchedule));
    free(s_pEnterPicture);
    s_pEnterPicture = NULL;
    s_nEnterLen = 0;
    s_lEnterLogin = 0;
    sd_unlock();
}

/* ---------------------------------------------------------------- face groups */

int Net_CreateFaceGroup(long lLoginID, STU_FACE_GROUP_CREATE_IN_PARAM *pIn, STU_FACE_GROUP_CREATE_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL && pIn->szGroupName[0] != '\0');
    if (group_name_taken(pIn->szGroupName, 0) || s_nGroupNum >= MAX_FACE_GROUP_NUM) {
        return face_end(group_name_taken(pIn->szGroupName, 0) ? FACE_ERR_GROUP_NAME_CONFLICT : FACE_ERR_GROUP_NUM);
    }
    STU_FACE_GROUP_INFO *pGroup = &s_groups[s_nGroupNum++];
    pGroup->nGroupID = pOut->nGroupID = s_nNextGroupID++;
    TEXT_COPY(pGroup->szGroupName, pIn->szGroupName);
    return face_end(NET_NOERR);
}

int Net_EditFaceGroup(long lLoginID, STU_FACE_GROUP_EDIT_IN_PARAM *pIn, STU_FACE_GROUP_EDIT_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pIn->szGroupName[0] != '\0');
    int nIndex = group_index(pIn->nGroupID);
    if (nIndex < 0 || group_name_taken(pIn->szGroupName, pIn->nGroupID)) {
        return face_end(nIndex < 0 ? FACE_ERR_GROUP_NOT_EXIST : FACE_ERR_GROUP_NAME_CONFLICT);
    }
    TEXT_COPY(s_groups[nIndex].szGroupName, pIn->szGroupName);
    return face_end(NET_NOERR);
}

/* The group leaves its persons; those left in no group are deleted. */
int Net_DeleteFaceGroup(long lLoginID, STU_FACE_GROUP_DELETE_IN_PARAM *pIn, STU_FACE_GROUP_DELETE_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    int nIndex = group_index(pIn->nGroupID);
    if (nIndex < 0) {
        return face_end(FACE_ERR_GROUP_NOT_EXIST);
    }
    memmove(&s_groups[nIndex], &s_groups[nIndex + 1], (--s_nGroupNum - nIndex) * sizeof(s_groups[0]));
    pOut->nDeletedPersonNum = 0;
    for (SD_PERSON *p = s_pPersons, *pNext; p != NULL; p = pNext) {
        pNext = p->pNext;
        group_leave(&p->stuInfo, pIn->nGroupID);
        if (p->stuInfo.nGroupNum == 0) {
            person_delete(p);
            pOut->nDeletedPersonNum++;
        }
    }
    s_delSchedule.nGroupID = pIn->nGroupID;
    s_delSchedule.nProgress = 100;
    return face_end(NET_NOERR);
}

int Net_GetAllFaceGroups(long lLoginID, STU_FACE_GROUP_ARRAY_INFO *pGroupArray)
{
    FACE_ENTER(lLoginID, pGroupArray != NULL);
    memset(pGroupArray, 0, sizeof(*pGroupArray));
    pGroupArray->nGroupNum = s_nGroupNum;
    memcpy(pGroupArray->stuGroups, s_groups, sizeof(s_groups));
    return face_end(NET_NOERR);
}

int Net_GetStdFaceSetState(long lLoginID, int *pState)
{
    FACE_ENTER(lLoginID, pState != NULL);
    *pState = 0;    /* 0 ready: every face image's feature is made or failed; 1: some wait */
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        for (int i = 0; i < p->nFaceNum; i++) {
            if (p->faces[i].nFeature == SD_FEATURE_PENDING) {
                *pState = 1;
            }
        }
    }
    return face_end(NET_NOERR);
}

int Net_GetFaceGroupDelScheduleInfo(long lLoginID, STU_FACE_GROUP_DELETE_SCHEDULE_INFO *pInfo)
{
    FACE_ENTER(lLoginID, pInfo != NULL);
    *pInfo = s_delSchedule;
    return face_end(NET_NOERR);
}

/* ---------------------------------------------------------------- persons */

/* Adds a person with nImageNum images (non-empty unless bLateCheck). */
static int person_add(const STU_PERSON_INFO *pIn, const STU_FACE_IMAGE_DATA *pImages, int nImageNum,
                      int bLateCheck, STU_FACE_ADD_OUT_PARAM_EX *pOut)
{
    int nError = nImageNum < 0 || nImageNum > MAX_PERSON_FACE_NUM ? FACE_ERR_PERSON_FACEIMAGE_NUM : person_check(pIn);
    for (int i = 0; i < nImageNum && nError == NET_NOERR && !bLateCheck; i++) {
        if (pImages[i].pImage == NULL || pImages[i].nImageLen <= 0) {
            nError = FACE_ERR_FACEIMAGE_EMPTY;
        }
    }
    if (nError != NET_NOERR) {
        return nError;
    }
    SD_PERSON *p = person_new(pIn);
    pOut->nPersonID = p->stuInfo.nPersonID;
    for (pOut->nFaceNum = 0; pOut->nFaceNum < nImageNum; pOut->nFaceNum++) {
        SD_FACE *pFace = face_add(p, pImages[pOut->nFaceNum].pImage, pImages[pOut->nFaceNum].nImageLen);
        TEXT_COPY(pOut->stuFaces[pOut->nFaceNum].szFaceToken, pFace->szToken);
    }
    return NET_NOERR;
}

/* One image; bLateCheck: the image is checked by the extraction. */
static int person_add_one(STU_FACE_ADD_IN_PARAM *pIn, STU_FACE_ADD_OUT_PARAM *pOut, int bLateCheck)
{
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
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    return person_add_one(pIn, pOut, 0);
}

int Net_AsyncAddPersonInfo(long lLoginID, STU_FACE_ADD_IN_PARAM *pIn, STU_FACE_ADD_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    return person_add_one(pIn, pOut, 1);
}

int Net_AddPersonInfoEx(long lLoginID, STU_FACE_ADD_IN_PARAM_EX *pIn, STU_FACE_ADD_OUT_PARAM_EX *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    return face_end(person_add(&pIn->stuPerson, pIn->stuImages, pIn->nImageNum, 0, pOut));
}

int Net_AddPersonInfoOnly(long lLoginID, STU_PERSON_INFO_ADD_IN_PARAM *pIn, STU_PERSON_INFO_ADD_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    STU_FACE_ADD_OUT_PARAM_EX stuOut;
    int nError = person_add(&pIn->stuPerson, NULL, 0, 0, &stuOut);
    pOut->nPersonID = nError == NET_NOERR ? stuOut.nPersonID : 0;
    return face_end(nError);
}

int Net_GetPersonInfoByID(long lLoginID, STU_PERSON_INFO_GET_BYID_IN_PARAM *pIn, STU_PERSON_INFO_GET_BYID_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    SD_PERSON *p = person_find(pIn->nPersonID);
    if (p != NULL) {
        person_out(p, &pOut->stuPerson);
    }
    return face_end(p != NULL ? NET_NOERR : NET_ERR_PERSON_INFO_QUERY);
}

int Net_GetPersonInfoByToken(long lLoginID, STU_PERSON_INFO_GET_BYTOKEN_IN_PARAM *pIn,
                             STU_PERSON_INFO_GET_BYTOKEN_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    SD_PERSON *p = NULL;
    if (face_find(pIn->szFaceToken, &p) != NULL) {
        person_out(p, &pOut->stuPerson);
    }
    return face_end(p != NULL ? NET_NOERR : NET_ERR_PERSON_INFO_QUERY);
}

int Net_UpdatePersonInfo(long lLoginID, STU_PERSON_INFO_UPDATE_IN_PARAM *pIn, STU_PERSON_INFO_UPDATE_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL);
    SD_PERSON *p = person_find(pIn->stuPerson.nPersonID);
    int nError = p == NULL ? FACE_ERR_PERSON_NOT_EXIST : person_check(&pIn->stuPerson);
    if (nError == NET_NOERR) {
        person_set(p, &pIn->stuPerson);
    }
    return face_end(nError);
}

/* Counts the persons of a group, or (bFaces) their face images. */
static int group_count(int nGroupID, int *pCount, int bFaces)
{
    *pCount = 0;
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        *pCount += person_in_group(p, nGroupID) ? (bFaces ? p->nFaceNum : 1) : 0;
    }
    return face_end(group_index(nGroupID) >= 0 ? NET_NOERR : FACE_ERR_GROUP_NOT_EXIST);
}

int Net_GetPersonCount(long lLoginID, int nGroupID, int *pPersonCount)
{
    FACE_ENTER(lLoginID, pPersonCount != NULL);
    return group_count(nGroupID, pPersonCount, 0);
}

static int person_name_taken(const char *szName)
{
    SD_PERSON *p = s_pPersons;
    while (p != NULL && strcmp(p->stuInfo.szPersonName, szName) != 0) {
        p = p->pNext;
    }
    return p != NULL;
}

/* Whether a person has the name, and if so the least n for which "name_n" is free. */
int Net_CheckPersonNameSuffix(long lLoginID, STU_PERSON_NAME_CHECK_IN_PARAM *pIn, STU_PERSON_NAME_CHECK_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL && pIn->szPersonName[0] != '\0');
    char szName[sizeof(pIn->szPersonName)];
    char szTry[sizeof(szName) + 16];
    TEXT_COPY(szName, pIn->szPersonName);
    pOut->bExist = person_name_taken(szName);
    pOut->nSuffix = 0;
    do {
        snprintf(szTry, sizeof(szTry), "%s_%d", szName, ++pOut->nSuffix);
    } while (pOut->bExist && person_name_taken(szTry));
    pOut->nSuffix = pOut->bExist ? pOut->nSuffix : 0;
    return face_end(NET_NOERR);
}

/* Deletes nCount persons, all or none. */
static int persons_delete(int nCount, const STU_PERSON_DELETE_BYID_IN_PARAM *pIDs)
{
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
    FACE_ENTER(lLoginID, pParams != NULL && nCount > 0);
    return persons_delete(nCount, pParams);
}

int Net_DeletePersonInfoByID(long lLoginID, STU_PERSON_DELETE_BYID_IN_PARAM *pIn, STU_PERSON_DELETE_BYID_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL);
    return persons_delete(1, pIn);
}

/* ---------------------------------------------------------------- face images */

int Net_AddPersonFaceImage(long lLoginID, STU_FACE_IMAGE_ADD_IN_PARAM *pIn, STU_FACE_IMAGE_ADD_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    SD_PERSON *p = person_find(pIn->nPersonID);
    if (p == NULL || pIn->pImage == NULL || pIn->nImageLen <= 0 || p->nFaceNum >= MAX_PERSON_FACE_NUM) {
        return face_end(p == NULL ? FACE_ERR_PERSON_NOT_EXIST : p->nFaceNum >= MAX_PERSON_FACE_NUM
                        ? FACE_ERR_PERSON_FACEIMAGE_NUM : FACE_ERR_FACEIMAGE_EMPTY);
    }
    TEXT_COPY(pOut->szFaceToken, face_add(p, pIn->pImage, pIn->nImageLen)->szToken);
    return face_end(NET_NOERR);
}

int Net_UpdatePersonFaceImage(long lLoginID, STU_FACE_IMAGE_UPDATE_IN_PARAM *pIn, STU_FACE_IMAGE_UPDATE_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL);
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(pIn->szFaceToken, &p);
    if (pFace == NULL || pIn->pImage == NULL || pIn->nImageLen <= 0) {
        return face_end(pFace == NULL ? FACE_ERR_FACEIMAGE_NOT_EXIST : FACE_ERR_FACEIMAGE_EMPTY);
    }
    face_set(pFace, pIn->pImage, pIn->nImageLen);
    return face_end(NET_NOERR);
}

int Net_DeletePersonFaceImage(long lLoginID, STU_FACE_IMAGE_DELETE_IN_PARAM *pIn, STU_FACE_IMAGE_DELETE_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL);
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(pIn->szFaceToken, &p);
    if (pFace != NULL) {
        face_remove(p, (int)(pFace - p->faces));
    }
    return face_end(pFace != NULL ? NET_NOERR : FACE_ERR_FACEIMAGE_NOT_EXIST);
}

/* Copies an image's bytes from nOffset, at most nBufferLen; gives their count, or -1. */
static int face_read(const char *szToken, int nOffset, void *pBuffer, int nBufferLen, int *pImageLen)
{
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(szToken, &p);
    if (pFace == NULL) {
        return -1;
    }
    *pImageLen = pFace->nImageLen;
    int nLen = nOffset < pFace->nImageLen ? pFace->nImageLen - nOffset : 0;
    nLen = pBuffer == NULL ? 0 : nLen < nBufferLen ? nLen : nBufferLen;
    if (nLen > 0) {
        memcpy(pBuffer, pFace->pImage + nOffset, nLen);
    }
    return nLen > 0 ? nLen : 0;
}

/* The whole image; NET_ERR_BUFFER_NOT_ENOUGH, with nImageLen set, when it does not fit. */
int Net_GetFaceImage(long lLoginID, STU_FACE_IMAGE_GET_IN_PARAM *pIn, STU_FACE_IMAGE_GET_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    int nLen = face_read(pIn->szFaceToken, 0, pOut->pBuffer, pOut->nBufferLen, &pOut->nImageLen);
    return face_end(nLen < 0 ? FACE_ERR_FACEIMAGE_NOT_EXIST : nLen < pOut->nImageLen ? NET_ERR_BUFFER_NOT_ENOUGH : NET_NOERR);
}

/* The image's bytes from an offset, as many as fit; nRetLen 0 past the end. */
int Net_GetFaceImageEx(long long lLoginID, STU_FACE_IMAGE_GET_IN_PARAM_EX *pIn, STU_FACE_IMAGE_GET_OUT_PARAM_EX *pOut)
{
    FACE_ENTER((long)lLoginID, pIn != NULL && pOut != NULL && pIn->nOffset >= 0);
    pOut->nRetLen = face_read(pIn->szFaceToken, pIn->nOffset, pOut->pBuffer, pOut->nBufferLen, &pOut->nImageLen);
    return face_end(pOut->nRetLen < 0 ? FACE_ERR_FACEIMAGE_NOT_EXIST : NET_NOERR);
}

int Net_GetFaceImageInfo(long lLoginID, STU_FACE_IMAGE_INFO_GET_IN_PARAM *pIn, STU_FACE_IMAGE_INFO_GET_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    SD_PERSON *p = NULL;
    SD_FACE *pFace = face_find(pIn->szFaceToken, &p);
    if (pFace != NULL) {
        pOut->nPersonID = p->stuInfo.nPersonID;
        pOut->nImageLen = pFace->nImageLen;
    }
    return face_end(pFace != NULL ? NET_NOERR : FACE_ERR_FACEIMAGE_NOT_EXIST);
}

int Net_GetFaceCount(long lLoginID, int nGroupID, int *pFaceCount)
{
    FACE_ENTER(lLoginID, pFaceCount != NULL);
    return group_count(nGroupID, pFaceCount, 1);
}

/* A person's faces join (bBind) or leave a group; a person keeps at least one group. */
static int face_bind(int nPersonID, int nGroupID, int bBind)
{
    SD_PERSON *p = person_find(nPersonID);
    if (p == NULL || group_index(nGroupID) < 0) {
        return face_end(p == NULL ? FACE_ERR_PERSON_NOT_EXIST : FACE_ERR_GROUP_NOT_EXIST);
    }
    STU_PERSON_INFO *pInfo = &p->stuInfo;
    int bIn = person_in_group(p, nGroupID);
    if (!bBind && (!bIn || pInfo->nGroupNum == 1)) {
        return face_end(NET_ERR_FACE_UNBIND);
    }
    if (!bBind) {
        group_leave(pInfo, nGroupID);
    } else if (!bIn) {
        pInfo->nGroupIDs[pInfo->nGroupNum++] = nGroupID;   /* there is room: groups are at most MAX */
    }
    return face_end(NET_NOERR);
}

int Net_BindFaceToGroup(long lLoginID, STU_FACE_BIND_GROUP_IN_PARAM *pIn, STU_FACE_BIND_GROUP_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL);
    return face_bind(pIn->nPersonID, pIn->nGroupID, 1);
}

int Net_UnBindFaceFromGroup(long lLoginID, STU_FACE_UNBIND_GROUP_IN_PARAM *pIn, STU_FACE_UNBIND_GROUP_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL);
    return face_bind(pIn->nPersonID, pIn->nGroupID, 0);
}

/* ---------------------------------------------------------------- enrolment */

/* The device enters the enrolment mode for this login (until another login sets it) and takes
 * a JPEG with the camera of channel nSelectImageIndex. */
int Net_SetEnterFaceMode(long lLoginID, int nSelectImageIndex, int nWaitTime)
{
    FACE_ENTER(lLoginID, nSelectImageIndex >= 0 && nSelectImageIndex < g_device.nChannels);
    free(s_pEnterPicture);
    s_nEnterLen = sd_picture_make(nSelectImageIndex, 3, 320, 240, &s_pEnterPicture);  /* JPEG_100 */
    s_lEnterLogin = lLoginID;
    return face_end(NET_NOERR);
}

/* The picture from nOffset: *pLen is the buffer's size, then the bytes copied (0 past the end);
 * a NULL buffer asks for the length from nOffset. */
int Net_GetEnterFaceImage(long lLoginID, int nOffset, void *pBuffer, int *pLen)
{
    FACE_ENTER(lLoginID, pLen != NULL && nOffset >= 0);
    if (s_lEnterLogin != lLoginID) {
        return face_end(NET_ERR_NOT_ENTER_FACE_MODE);
    }
    int nLen = nOffset < s_nEnterLen ? s_nEnterLen - nOffset : 0;
    *pLen = pBuffer == NULL || nLen < *pLen ? nLen : *pLen;
    if (pBuffer != NULL && *pLen > 0) {
        memcpy(pBuffer, s_pEnterPicture + nOffset, *pLen);
    }
    return face_end(NET_NOERR);
}

/* ---------------------------------------------------------------- features */

static const char s_szBase64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* How often each value of a byte's top six bits occurs, scaled to a sum of about 65535; gives
 * whether the image had bytes. */
static int feature_make(const unsigned char *pImage, int nLen, unsigned short *pFeature)
{
    unsigned nCounts[SD_FEATURE_BINS] = { 0 };
    for (int i = 0; i < nLen; i++) {
        nCounts[pImage[i] >> 2]++;
    }
    for (int i = 0; i < SD_FEATURE_BINS; i++) {
        pFeature[i] = nLen > 0 ? (unsigned short)(nCounts[i] * 65535ULL / nLen) : 0;
    }
    return nLen > 0;
}

/* How much two features overlap, 0 to 100 (the same image's: 100). */
static int feature_similarity(const unsigned short *pA, const unsigned short *pB)
{
    long long nSame = 0, nA = 0, nB = 0;
    for (int i = 0; i < SD_FEATURE_BINS; i++) {
        nSame += pA[i] < pB[i] ? pA[i] : pB[i];
        nA += pA[i];
        nB += pB[i];
    }
    return nA + nB > 0 ? (int)(nSame * 100 / (nA > nB ? nA : nB)) : 0;
}

static void base64_encode(const unsigned char *pIn, int nLen, char *szOut)
{
    for (int i = 0; i < nLen; i += 3) {
        unsigned nBits = pIn[i] << 16 | (i + 1 < nLen ? pIn[i + 1] << 8 : 0) | (i + 2 < nLen ? pIn[i + 2] : 0);
        for (int k = 0; k < 4; k++) {
            *szOut++ = i + k - 1 < nLen ? s_szBase64[nBits >> (18 - 6 * k) & 63] : '=';
        }
    }
    *szOut = '\0';
}

/* Decodes at most nLen characters into at most nMax bytes; gives their count, or -1. */
static int base64_decode(const char *szIn, int nLen, unsigned char *pOut, int nMax)
{
    int nOut = 0;
    int nBits = 0;
    unsigned nValue = 0;
    for (int i = 0; i < nLen && szIn[i] != '\0' && szIn[i] != '='; i++) {
        const char *pChar = strchr(s_szBase64, szIn[i]);
        if (pChar == NULL || (nBits >= 2 && nOut == nMax)) {
            return -1;
        }
        nValue = nValue << 6 | (unsigned)(pChar - s_szBase64);
        nBits += 6;
        if (nBits >= 8) {
            nBits -= 8;
            pOut[nOut++] = (unsigned char)(nValue >> nBits);
        }
    }
    return nOut;
}

/* ---------------------------------------------------------------- searches */

/** A search's results: nCount persons or recognition records, of nItemSize bytes. */
typedef struct SD_FACE_FIND {
    int nCount;
    int nItemSize;
    unsigned char *pItems;
} SD_FACE_FIND;

static void find_destroy(void *pObj)
{
    free(((SD_FACE_FIND *)pObj)->pItems);
    free(pObj);
}

static int find_open(long lLoginID, int *pFindHandle, int nKind)
{
    if (!face_begin(lLoginID, pFindHandle != NULL)) {
        return 0;
    }
    *pFindHandle = (int)sd_handle_new(nKind, lLoginID, calloc(1, sizeof(SD_FACE_FIND)), find_destroy);
    return face_end(*pFindHandle != 0 ? NET_NOERR : NET_ERR_RESOURCE_NOT_ENOUGH);
}

/* Gives a search its results (which it frees); nNoResult if none. Ends the call. */
static int find_set(int nFindHandle, int nKind, void *pItems, int nCount, int nItemSize, int nNoResult, int *pTotal)
{
    SD_FACE_FIND *pFind = sd_handle_get(nFindHandle, nKind);
    if (pFind == NULL) {
        free(pItems);
        return face_end(NET_ERR_INVALID_HANDLE);
    }
    free(pFind->pItems);
    pFind->pItems = pItems;
    *pTotal = pFind->nCount = nCount;
    pFind->nItemSize = nItemSize;
    return face_end(nCount > 0 ? NET_NOERR : nNoResult);
}

/* Copies the results from nOffset, at most nCount and nMax. Ends the call. */
static int find_page(int nFindHandle, int nKind, int nOffset, int nCount, int nMax, void *pItems, int *pRetCount,
                     int *pTotal)
{
    SD_FACE_FIND *pFind = sd_handle_get(nFindHandle, nKind);
    if (pFind == NULL || nOffset < 0) {
        return face_end(pFind == NULL ? NET_ERR_INVALID_HANDLE : NET_ERR_ILLEGAL_PARAM);
    }
    int nRet = nOffset < pFind->nCount ? pFind->nCount - nOffset : 0;
    nRet = nRet < nCount ? nRet : nCount;
    *pRetCount = nRet = nRet < 0 ? 0 : nRet < nMax ? nRet : nMax;
    if (nRet > 0) {
        memcpy(pItems, pFind->pItems + (size_t)nOffset * pFind->nItemSize, (size_t)nRet * pFind->nItemSize);
    }
    if (pTotal != NULL) {
        *pTotal = pFind->nCount;
    }
    return face_end(NET_NOERR);
}

/* ---------------------------------------------------------------- person search */

int Net_PreFindFaceInfo(long lLoginID, int *pFindHandle)
{
    SD_ENTER(0);
    return find_open(lLoginID, pFindHandle, SD_KIND_FACE_FIND);
}

/* Persons in the group (0: any) whose name holds szPersonName and whose certificate id is
 * szCertificateID (empty: any), in the order they were added. */
int Net_StartFindFaceInfo(long lLoginID, STU_FACE_INFO_FIND_IN_PARAM *pIn, STU_FACE_INFO_FIND_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    char szName[sizeof(pIn->szPersonName)];
    TEXT_COPY(szName, pIn->szPersonName);
    STU_PERSON_INFO *pItems = NULL;
    int nCount = 0;
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        if ((pIn->nGroupID == 0 || person_in_group(p, pIn->nGroupID)) && strstr(p->stuInfo.szPersonName, szName) != NULL
            && (pIn->szCertificateID[0] == '\0' || strncmp(p->stuInfo.szCertificateID, pIn->szCertificateID, sizeof(pIn->szCertificateID)) == 0)) {
            pItems = realloc(pItems, (nCount + 1) * sizeof(STU_PERSON_INFO));
            person_out(p, &pItems[nCount++]);
        }
    }
    return find_set(pIn->nFindHandle, SD_KIND_FACE_FIND, pItems, nCount, sizeof(STU_PERSON_INFO),
                    NET_ERR_FACE_QUERY_NO_RESULT, &pOut->nTotalCount);
}

int Net_GetFaceInfoFindResult(long lLoginID, STU_FACE_INFO_FIND_RESULT_IN_PARAM *pIn, STU_FACE_INFO_FIND_RESULT_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    return find_page(pIn->nFindHandle, SD_KIND_FACE_FIND, pIn->nOffset, pIn->nCount, MAX_ONCE_QUERY_PERSON_NUM,
                     pOut->stuPersons, &pOut->nRetCount, NULL);
}

int Net_GetFaceInfoFindResultEx(long lLoginID, STU_FACE_INFO_FIND_RESULT_IN_PARAM *pIn,
                                STU_FACE_INFO_FIND_RESULT_OUT_PARAM_EX *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    return find_page(pIn->nFindHandle, SD_KIND_FACE_FIND, pIn->nOffset, pIn->nCount, MAX_ONCE_QUERY_PERSON_NUM,
                     pOut->stuPersons, &pOut->nRetCount, &pOut->nTotalCount);
}

int Net_CloseFindFaceInfo(long lLoginID, int nFindHandle)
{
    SD_ENTER(0);
    return sd_login_get(lLoginID) != NULL && sd_handle_close(nFindHandle, SD_KIND_FACE_FIND);
}

/* ---------------------------------------------------------------- features */

/* Under sd_lock: the face images waiting for their feature, after making (bMake) the first's. */
static int extract_step(int bMake)
{
    SD_FACE *pNext = NULL;
    int nPending = 0;
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        for (int i = 0; i < p->nFaceNum; i++) {
            if (p->faces[i].nFeature == SD_FEATURE_PENDING && nPending++ == 0) {
                pNext = &p->faces[i];
            }
        }
    }
    if (pNext != NULL && bMake) {
        pNext->nFeature = feature_make(pNext->pImage, pNext->nImageLen, pNext->wFeature) ? SD_FEATURE_MADE : SD_FEATURE_FAILED;
        pNext->nSeq = ++s_nSeq;
        s_extract.nDone++;
        nPending--;
    }
    s_extract.nTotal = s_extract.nDone + nPending;
    return nPending;
}

static int extract_tick(void *pCtx)
{
    sd_lock();
    int bMore = s_bExtracting = extract_step(1) > 0;
    sd_unlock();
    return bMore;
}

static void extract_destroy(void *pObj)
{
    sd_worker_stop(pObj);
    sd_lock();
    s_bExtracting = 0;
    sd_unlock();
}

/* Makes on a stand-in thread (held by a handle of no login) the feature of each face image
 * that waits for one, one every 10 ms; an empty image's fails. */
int Net_StartFaceExtract(long lLoginID, int nWaitTime)
{
    FACE_ENTER(lLoginID, 1);
    long lOld = s_lExtract;
    if (s_bExtracting) {
        return face_end(FACE_ERR_SYSTEM_BUSY);
    }
    sd_unlock();
    if (lOld != 0) {
        sd_handle_close(lOld, SD_KIND_FACE_EXTRACT);  /* the last extraction's ended thread */
    }
    sd_lock();
    s_bExtracting = 1;
    memset(&s_extract, 0, sizeof(s_extract));
    extract_step(0);
    s_lExtract = sd_handle_new(SD_KIND_FACE_EXTRACT, 0, sd_worker_start(extract_tick, NULL, 10), extract_destroy);
    return face_end(NET_NOERR);
}

int Net_GetFaceExtractScheduleInfo(long lLoginID, STU_FACE_EXTRACT_SCHEDULE_INFO *pInfo)
{
    FACE_ENTER(lLoginID, pInfo != NULL);
    *pInfo = s_extract;
    return face_end(NET_NOERR);
}

typedef void (*SD_NOTICE_FN)(void);

/** A login's stream of the features made, the failed images or the deleted persons. */
typedef struct SD_FACE_SUB {
    int nKind;
    long lLoginID;
    long lHandle;
    SD_NOTICE_FN cbNotice;
    long lUser;
    unsigned nSeq;
    SD_WORKER *pWorker;
    struct SD_FACE_SUB *pNext;
} SD_FACE_SUB;

static SD_FACE_SUB *s_pSubs;

/* Under sd_lock: drops the deletions (in nSeq order) that every delete stream has told. */
static void deleted_trim(void)
{
    unsigned nMin = s_nSeq;
    for (SD_FACE_SUB *p = s_pSubs; p != NULL; p = p->pNext) {
        nMin = p->nKind == SD_KIND_FACE_DEL_INFO && p->nSeq < nMin ? p->nSeq : nMin;
    }
    int nTold = 0;
    while (nTold < s_nDeleted && s_pDeleted[nTold].nSeq <= nMin) {
        nTold++;
    }
    if (nTold > 0) {
        memmove(s_pDeleted, s_pDeleted + nTold, (s_nDeleted -= nTold) * sizeof(*s_pDeleted));
    }
}

/* Under sd_lock: the stream's next item into *pOut; gives its number (s_nSeq), or 0. */
static unsigned sub_next(const SD_FACE_SUB *pSub, void *pOut)
{
    unsigned nNext = 0;
    for (int i = 0; i < s_nDeleted && pSub->nKind == SD_KIND_FACE_DEL_INFO; i++) {
        if (s_pDeleted[i].nSeq > pSub->nSeq && (nNext == 0 || s_pDeleted[i].nSeq < nNext)) {
            nNext = s_pDeleted[i].nSeq;
            *(STU_PERSON_INFO *)pOut = s_pDeleted[i].stuPerson;
        }
    }
    int nWanted = pSub->nKind == SD_KIND_FACE_DETAILS ? SD_FEATURE_MADE : SD_FEATURE_FAILED;
    for (SD_PERSON *p = s_pPersons; p != NULL && pSub->nKind != SD_KIND_FACE_DEL_INFO; p = p->pNext) {
        for (SD_FACE *f = p->faces; f < p->faces + p->nFaceNum; f++) {
            if (f->nFeature != nWanted || f->nSeq <= pSub->nSeq || (nNext != 0 && f->nSeq > nNext)) {
                continue;
            }
            nNext = f->nSeq;
            STU_FACE_EXTRACT_FEATURE_DETAIL *pDetail = pOut;
            pDetail->nPersonID = p->stuInfo.nPersonID;
            TEXT_COPY(pDetail->szFaceToken, f->szToken);
            if (nWanted == SD_FEATURE_MADE) {
                pDetail->nEncodeType = SD_ENCODE_BASE64;
                base64_encode((const unsigned char *)f->wFeature, SD_FEATURE_LEN, pDetail->szFeature);
                pDetail->nFeatureLen = (int)strlen(pDetail->szFeature);
            }
        }
    }
    return nNext;
}

static int sub_tick(void *pCtx)
{
    SD_FACE_SUB *pSub = pCtx;
    union { STU_FACE_EXTRACT_FEATURE_DETAIL stuDetail; STU_PERSON_INFO stuPerson; } u;
    for (;;) {
        memset(&u, 0, sizeof(u));
        sd_lock();
        unsigned nNext = sd_handle_owner(pSub->lHandle) != 0 ? sub_next(pSub, &u) : 0;  /* 0: stopped */
        pSub->nSeq = nNext != 0 ? nNext : pSub->nSeq;
        if (nNext == 0) {
            deleted_trim();     /* once the tick has told all */
        }
        sd_unlock();
        if (nNext == 0) {
            return 1;
        } else if (pSub->nKind == SD_KIND_FACE_DETAILS) {
            ((fGetExtractFeatureDetailCallBack)pSub->cbNotice)(pSub->lLoginID, &u.stuDetail, pSub->lUser);
        } else if (pSub->nKind == SD_KIND_FACE_EXT_INFO) {
            ((fFaceFeatureExtInfoCallBack)pSub->cbNotice)(pSub->lHandle, FACE_ERR_FACEIMAGE_EMPTY, &u.stuDetail,
                                                          sizeof(u.stuDetail), pSub->lUser);
        } else {
            ((fFaceDeleteInfoCallBack)pSub->cbNotice)(pSub->lLoginID, &u.stuPerson, sizeof(u.stuPerson), pSub->lUser);
        }
    }
}

static void sub_destroy(void *pObj)
{
    sd_worker_stop(((SD_FACE_SUB *)pObj)->pWorker);
    sd_lock();
    SD_FACE_SUB **pp = &s_pSubs;
    while (*pp != pObj) {
        pp = &(*pp)->pNext;
    }
    *pp = ((SD_FACE_SUB *)pObj)->pNext;
    sd_unlock();
    free(pObj);
}

static long sub_details(long lLoginID)
{
    SD_FACE_SUB *p = s_pSubs;
    while (p != NULL && (p->nKind != SD_KIND_FACE_DETAILS || p->lLoginID != lLoginID)) {
        p = p->pNext;
    }
    return p != NULL ? p->lHandle : 0;
}

/* Starts a stream (of feature details: one per login); gives its handle. The delete notices
 * tell of deletions from now on, the others also of what is there already. */
static long sub_open(long lLoginID, int nKind, SD_NOTICE_FN cbNotice, long lUser)
{
    if (!face_begin(lLoginID, cbNotice != NULL)) {
        return 0;
    }
    if (nKind == SD_KIND_FACE_DETAILS && sub_details(lLoginID) != 0) {
        return face_end(NET_ERR_FACE_EXTRACT_DETAILS_BUSY);
    }
    SD_FACE_SUB *pSub = malloc(sizeof(SD_FACE_SUB));
    *pSub = (SD_FACE_SUB){ nKind, lLoginID, 0, cbNotice, lUser, nKind == SD_KIND_FACE_DEL_INFO ? s_nSeq : 0, NULL, s_pSubs };
    pSub->lHandle = sd_handle_new(nKind, lLoginID, pSub, sub_destroy);
    s_pSubs = pSub;
    pSub->pWorker = sd_worker_start(sub_tick, pSub, 20);
    long lHandle = pSub->lHandle;
    face_end(NET_NOERR);
    return lHandle;
}

/* pExtractFeatureDetail: a STU_FACE_EXTRACT_FEATURE_DETAIL, base64. */
int Net_GetFaceExtractFeatureDetails(long lLoginID, fGetExtractFeatureDetailCallBack cbDetail, long lUser)
{
    SD_ENTER(0);
    return sub_open(lLoginID, SD_KIND_FACE_DETAILS, (SD_NOTICE_FN)cbDetail, lUser) != 0;
}

int Net_StopGetExtractFeatureDetails(long lLoginID)
{
    FACE_ENTER(lLoginID, 1);
    long lHandle = sub_details(lLoginID);
    sd_unlock();
    return sd_handle_close(lHandle, SD_KIND_FACE_DETAILS);
}

/* nResult: the error; pErrorInfo: a STU_FACE_EXTRACT_FEATURE_DETAIL, without feature. */
long Net_StartLoadFaceExtractInfo(long lLoginID, fFaceFeatureExtInfoCallBack cbExtInfo, long lUser)
{
    SD_ENTER(0);
    return sub_open(lLoginID, SD_KIND_FACE_EXT_INFO, (SD_NOTICE_FN)cbExtInfo, lUser);
}

int Net_StopLoadFaceExtractInfo(long lLoadHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lLoadHandle, SD_KIND_FACE_EXT_INFO);
}

/* pDeleteInfo: the deleted person, in the STU_PERSON_INFO layout. */
long Net_StartLoadFaceDeleteInfo(long lLoginID, fFaceDeleteInfoCallBack cbDeleteInfo, long lUser)
{
    SD_ENTER(0);
    return sub_open(lLoginID, SD_KIND_FACE_DEL_INFO, (SD_NOTICE_FN)cbDeleteInfo, lUser);
}

int Net_StopLoadFaceDeleteInfo(long lLoadHandle)
{
    SD_ENTER(0);
    return sd_handle_close(lLoadHandle, SD_KIND_FACE_DEL_INFO);
}

/* Adds a person whose one face is given by its feature, used once committed. */
int Net_MultiAddFaceFeatureInfo(long lLoginID, STU_MULTI_FACE_FEATURE_ADD_IN_PARAM *pIn,
                                STU_MULTI_FACE_FEATURE_ADD_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL && pIn->nFeatureLen >= 0 && pIn->nFeatureLen <= MAX_BASE64_FEATURE_LEN);
    unsigned short wFeature[SD_FEATURE_BINS];
    memcpy(wFeature, pIn->szFeature, SD_FEATURE_LEN);
    int nLen = pIn->nEncodeType == 0 ? pIn->nFeatureLen : -1;
    if (pIn->nEncodeType == SD_ENCODE_BASE64) {
        nLen = base64_decode(pIn->szFeature, pIn->nFeatureLen, (unsigned char *)wFeature, SD_FEATURE_LEN);
    }
    int nError = nLen == SD_FEATURE_LEN ? person_check(&pIn->stuPerson) : NET_ERR_ILLEGAL_PARAM;
    if (nError == NET_NOERR) {
        SD_PERSON *p = person_new(&pIn->stuPerson);
        SD_FACE *pFace = face_add(p, NULL, 0);
        memcpy(pFace->wFeature, wFeature, sizeof(wFeature));
        pFace->nFeature = SD_FEATURE_GIVEN;
        pOut->nPersonID = p->stuInfo.nPersonID;
    }
    return face_end(nError);
}

/* The given features become made: recognition uses them, the details send them.
 * pObject: reserved. */
int Net_AddFaceFeatureCommit(long lLoginID, void *pObject)
{
    FACE_ENTER(lLoginID, 1);
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        for (SD_FACE *f = p->faces; f < p->faces + p->nFaceNum; f++) {
            if (f->nFeature == SD_FEATURE_GIVEN) {
                f->nFeature = SD_FEATURE_MADE;
                f->nSeq = ++s_nSeq;
            }
        }
    }
    return face_end(NET_NOERR);
}

/* ---------------------------------------------------------------- static recognition */

/* Each person's most similar face, most similar first; the recognition is recorded. */
int Net_StaticFaceRecognize(long lLoginID, STU_FACE_RECOGNIZE_STATIC_IN_PARAM *pIn, STU_FACE_RECOGNIZE_STATIC_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL && pIn->nChannel >= 0 && pIn->nChannel < g_device.nChannels);
    if (pIn->pImage == NULL || pIn->nImageLen <= 0) {
        return face_end(FACE_ERR_FACEIMAGE_EMPTY);
    }
    const int nMax = MAX_FACE_REC_STATIC_DETAIL_NUM;
    unsigned short wPicture[SD_FEATURE_BINS];
    unsigned short wFace[SD_FEATURE_BINS];
    feature_make(pIn->pImage, pIn->nImageLen, wPicture);
    memset(pOut, 0, sizeof(*pOut));
    for (SD_PERSON *p = s_pPersons; p != NULL; p = p->pNext) {
        STU_FACE_REC_STATIC_DETAIL stuMatch;
        stuMatch.nSimilarity = -1;
        for (SD_FACE *f = p->faces; f < p->faces + p->nFaceNum; f++) {
            if (!feature_make(f->pImage, f->nImageLen, wFace)) {     /* no image: a given feature, or none */
                if (f->nFeature != SD_FEATURE_MADE) {
                    continue;
                }
                memcpy(wFace, f->wFeature, sizeof(wFace));
            }
            if (feature_similarity(wPicture, wFace) > stuMatch.nSimilarity) {
                stuMatch.nSimilarity = feature_similarity(wPicture, wFace);
                TEXT_COPY(stuMatch.szFaceToken, f->szToken);
            }
        }
        if (stuMatch.nSimilarity < 0) {
            continue;
        }
        int nAt = pOut->nResultNum < nMax ? pOut->nResultNum++ : nMax;     /* sorted insertion */
        for (; nAt > 0 && pOut->stuResults[nAt - 1].nSimilarity < stuMatch.nSimilarity; nAt--) {
            if (nAt < nMax) {
                pOut->stuResults[nAt] = pOut->stuResults[nAt - 1];
            }
        }
        if (nAt < nMax) {
            person_out(p, &stuMatch.stuPerson);
            pOut->stuResults[nAt] = stuMatch;
        }
    }

    time_t now = (time_t)sd_device_time();
    struct tm stuTm;
    localtime_r(&now, &stuTm);
    STU_FACE_REC_REC_INFO stuRecord = { pIn->nChannel, { stuTm.tm_year + 1900, stuTm.tm_mon + 1, stuTm.tm_mday,
                                        stuTm.tm_hour, stuTm.tm_min, stuTm.tm_sec },
                                        pOut->stuResults[0].stuPerson.nPersonID, pOut->stuResults[0].nSimilarity };
    s_pRecords = realloc(s_pRecords, (s_nRecordNum + 1) * sizeof(stuRecord));
    s_pRecords[s_nRecordNum++] = stuRecord;
    return face_end(NET_NOERR);
}

/* ---------------------------------------------------------------- recognition records */

static long long time_key(const STU_TIME *p)
{
    return ((((p->nYear * 100LL + p->nMonth) * 100 + p->nDay) * 100 + p->nHour) * 100 + p->nMinute) * 100 + p->nSecond;
}

int Net_PreFindFaceRecognitionRecord(long lLoginID, int *pFindHandle)
{
    SD_ENTER(0);
    return find_open(lLoginID, pFindHandle, SD_KIND_FACE_REC_FIND);
}

int Net_StartFindFaceRecognitionRecord(long lLoginID, STU_FACE_REC_REC_FIND_IN_PARAM *pIn, STU_FACE_REC_REC_FIND_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    STU_FACE_REC_REC_INFO *pItems = malloc((s_nRecordNum + 1) * sizeof(STU_FACE_REC_REC_INFO));
    int nCount = 0;
    for (int i = 0; i < s_nRecordNum; i++) {
        long long llTime = time_key(&s_pRecords[i].stuTime);
        if (s_pRecords[i].nChannel == pIn->nChannel && llTime >= time_key(&pIn->stuStartTime)
            && llTime <= time_key(&pIn->stuEndTime)) {
            pItems[nCount++] = s_pRecords[i];
        }
    }
    return find_set(pIn->nFindHandle, SD_KIND_FACE_REC_FIND, pItems, nCount, sizeof(STU_FACE_REC_REC_INFO),
                    NET_ERR_FACE_REC_REC_QUERY_NO_RESULT, &pOut->nTotalCount);
}

int Net_GetFaceRecognitionRecordResult(long lLoginID, STU_FACE_REC_REC_FIND_RESULT_IN_PARAM *pIn,
                                       STU_FACE_REC_REC_FIND_RESULT_OUT_PARAM *pOut)
{
    FACE_ENTER(lLoginID, pIn != NULL && pOut != NULL);
    return find_page(pIn->nFindHandle, SD_KIND_FACE_REC_FIND, pIn->nOffset, pIn->nCount, MAX_ONCE_QUERY_FACE_REC_REC_NUM,
                     pOut->stuRecords, &pOut->nRetCount, NULL);
}

int Net_GetFaceRecognitionRecordCount(long lLoginID, int nChannel, int *pCount)
{
    FACE_ENTER(lLoginID, pCount != NULL);
    *pCount = 0;
    for (int i = 0; i < s_nRecordNum; i++) {
        *pCount += s_pRecords[i].nChannel == nChannel;
    }
    return face_end(NET_NOERR);
}

int Net_CloseFindFaceRecognitionRecord(long lLoginID, int nFindHandle)
{
    SD_ENTER(0);
    return sd_login_get(lLoginID) != NULL && sd_handle_close(nFindHandle, SD_KIND_FACE_REC_FIND);
}
