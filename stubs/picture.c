/*
 * Stand-in for the native netmanager SDK (not the real one): the pictures that the simulated
 * device makes (snapshots and captured frames). Each is a blank image in the format asked,
 * followed by the device's watermark: the channel, the time, and a signature over the image
 * keyed by the device's serial number, so that a picture changed since, or made elsewhere,
 * fails the check. JPEG goes through libjpeg.
 */
#include <stdio.h>
#include <stddef.h>
#include <stdlib.h>
#include <string.h>

#include <jpeglib.h>

#include "netmanager.h"

#define SD_WATERMARK_MAGIC "WMK1"

/** The watermark after a picture's bytes. */
typedef struct SD_WATERMARK {
    char szMagic[4];
    int nChannel;
    long long llTime;
    unsigned long long ullSign;
} SD_WATERMARK;

static void put16(unsigned char *p, int nValue)
{
    p[0] = nValue & 0xFF;
    p[1] = (nValue >> 8) & 0xFF;
}

static void put32(unsigned char *p, int nValue)
{
    put16(p, nValue & 0xFFFF);
    put16(p + 2, (nValue >> 16) & 0xFFFF);
}

static unsigned long long sign(const unsigned char *pBuf, int nLen, const SD_WATERMARK *pMark)
{
    unsigned long long ullHash = 1469598103934665603ULL;
    sd_lock();
    for (const char *p = g_device.szSerial; *p != '\0'; p++) {
        ullHash = (ullHash ^ (unsigned char)*p) * 1099511628211ULL;
    }
    sd_unlock();
    const unsigned char *pParts[2] = { pBuf, (const unsigned char *)pMark };
    int nParts[2] = { nLen, (int)offsetof(SD_WATERMARK, ullSign) };
    for (int n = 0; n < 2; n++) {
        for (int i = 0; i < nParts[n]; i++) {
            ullHash = (ullHash ^ pParts[n][i]) * 1099511628211ULL;
        }
    }
    return ullHash;
}

static int make_bmp(int nWidth, int nHeight, int nBits, unsigned char **ppBuf)
{
    int nRow = ((nWidth * nBits / 8) + 3) & ~3;
    int nLen = 54 + nRow * nHeight;
    unsigned char *p = calloc(1, nLen + sizeof(SD_WATERMARK));
    p[0] = 'B';
    p[1] = 'M';
    put32(p + 2, nLen);
    put32(p + 10, 54);
    put32(p + 14, 40);
    put32(p + 18, nWidth);
    put32(p + 22, nHeight);
    put16(p + 26, 1);
    put16(p + 28, nBits);
    put32(p + 34, nRow * nHeight);
    memset(p + 54, 0x80, nRow * nHeight);
    *ppBuf = p;
    return nLen;
}

static int make_tiff(int nWidth, int nHeight, unsigned char **ppBuf)
{
    static const int s_tags[][3] = {    /* tag, type (3 short, 4 long), value */
        { 256, 4, 0 }, { 257, 4, 0 }, { 258, 3, 8 }, { 259, 3, 1 }, { 262, 3, 1 },
        { 273, 4, 0 }, { 277, 3, 1 }, { 278, 4, 0 }, { 279, 4, 0 },
    };
    int nTags = sizeof(s_tags) / sizeof(s_tags[0]);
    int nData = 8 + 2 + nTags * 12 + 4;
    int nLen = nData + nWidth * nHeight;
    unsigned char *p = calloc(1, nLen + sizeof(SD_WATERMARK));
    memcpy(p, "II*\0", 4);
    put32(p + 4, 8);
    put16(p + 8, nTags);
    for (int i = 0; i < nTags; i++) {
        unsigned char *pEntry = p + 10 + i * 12;
        int nValue = s_tags[i][2];
        switch (s_tags[i][0]) {
        case 256: nValue = nWidth; break;
        case 257: case 278: nValue = nHeight; break;
        case 273: nValue = nData; break;
        case 279: nValue = nWidth * nHeight; break;
        }
        put16(pEntry, s_tags[i][0]);
        put16(pEntry + 2, s_tags[i][1]);
        put32(pEntry + 4, 1);
        put32(pEntry + 8, nValue);
    }
    memset(p + nData, 0x80, nWidth * nHeight);
    *ppBuf = p;
    return nLen;
}

static int make_jpeg(int nWidth, int nHeight, int nQuality, unsigned char **ppBuf)
{
    struct jpeg_compress_struct stuInfo;
    struct jpeg_error_mgr stuError;
    unsigned char *pOut = NULL;
    unsigned long ulLen = 0;
    stuInfo.err = jpeg_std_error(&stuError);
    jpeg_create_compress(&stuInfo);
    jpeg_mem_dest(&stuInfo, &pOut, &ulLen);
    stuInfo.image_width = nWidth;
    stuInfo.image_height = nHeight;
    stuInfo.input_components = 1;
    stuInfo.in_color_space = JCS_GRAYSCALE;
    jpeg_set_defaults(&stuInfo);
    jpeg_set_quality(&stuInfo, nQuality, TRUE);
    jpeg_start_compress(&stuInfo, TRUE);
    unsigned char *pRow = malloc(nWidth);
    memset(pRow, 0x80, nWidth);
    while (stuInfo.next_scanline < stuInfo.image_height) {
        jpeg_write_scanlines(&stuInfo, &pRow, 1);
    }
    jpeg_finish_compress(&stuInfo);
    jpeg_destroy_compress(&stuInfo);
    free(pRow);
    *ppBuf = malloc(ulLen + sizeof(SD_WATERMARK));
    memcpy(*ppBuf, pOut, ulLen);
    free(pOut);
    return (int)ulLen;
}

int sd_picture_make(int nChannel, int nFormat, int nWidth, int nHeight, unsigned char **ppBuf)
{
    static const int s_quality[] = { 100, 80, 60, 40, 20, 10 };    /* SNAPSHOT_FORMAT_TYPE_JPEG_100 .. _10 */
    int nLen;
    if (nFormat == 0 || nFormat == 1) {
        nLen = make_bmp(nWidth, nHeight, nFormat == 0 ? 32 : 24, ppBuf);
    } else if (nFormat == 2) {
        nLen = make_tiff(nWidth, nHeight, ppBuf);
    } else if (nFormat >= 3 && nFormat <= 8) {
        nLen = make_jpeg(nWidth, nHeight, s_quality[nFormat - 3], ppBuf);
    } else {
        *ppBuf = NULL;
        return -1;
    }
    SD_WATERMARK stuMark;
    memset(&stuMark, 0, sizeof(stuMark));
    memcpy(stuMark.szMagic, SD_WATERMARK_MAGIC, 4);
    stuMark.nChannel = nChannel;
    stuMark.llTime = sd_device_time();
    stuMark.ullSign = sign(*ppBuf, nLen, &stuMark);
    memcpy(*ppBuf + nLen, &stuMark, sizeof(stuMark));
    return nLen + (int)sizeof(stuMark);
}

int sd_picture_check(const unsigned char *pBuf, int nLen, int *pChannel, long long *pTime)
{
    SD_WATERMARK stuMark;
    if (pBuf == NULL || nLen < (int)sizeof(stuMark)) {
        return 0;
    }
    memcpy(&stuMark, pBuf + nLen - sizeof(stuMark), sizeof(stuMark));
    if (memcmp(stuMark.szMagic, SD_WATERMARK_MAGIC, 4) != 0
        || stuMark.ullSign != sign(pBuf, nLen - (int)sizeof(stuMark), &stuMark)) {
        return 0;
    }
    if (pChannel != NULL) {
        *pChannel = stuMark.nChannel;
    }
    if (pTime != NULL) {
        *pTime = stuMark.llTime;
    }
    return 1;
}
