/*
 * Stand-in for the native netmanager SDK (not the real one): snapshots, picture subscriptions,
 * event subscription, config and QR code notices, watermark check (J37-J44).
 */
#include "netmanager.h"

void sd_event(int nEventType, int nChannel, const char *szDetail)
{
}

void sd_cfg_modified(const char *szName, const char *szValue)
{
}
