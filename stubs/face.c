/*
 * Stand-in for the native netmanager SDK (not the real one): the device's face library (J29-J36).
 */
#include "netmanager.h"

void sd_face_reset(void)
{
}
