#!/bin/sh
# Builds the app and runs all its tests on a clean checkout: Debian's aapt and android-framework-res first
# (when missing), then Maven (Robolectric 4.18.1 on SDK 35).
set -eu
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  SUDO=; [ "$(id -u)" -eq 0 ] || SUDO=sudo
  $SUDO apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $SUDO apt-get install -y -qq aapt android-framework-res >/dev/null
fi
exec mvn -B -ntp "$@" test
