#!/bin/sh
# Unpacks the AARs that Maven copied into $1/aar (main) and $1/aar-test (tests): their classes go
# to the class paths, their resources are compiled with the app's by Debian's aapt.
set -e
T=$1
RES=""
PKGS=""
for scope in aar aar-test; do
  dest=$T/classes
  [ $scope = aar-test ] && dest=$T/test-classes
  mkdir -p "$dest"
  for a in "$T"/$scope/*.aar; do
    [ -f "$a" ] || continue
    [ $scope = aar-test ] && [ -f "$T/aar/$(basename "$a")" ] && continue
    d=$T/exploded/$(basename "$a" .aar)
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$dest"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    if [ $scope = aar ]; then
      [ -d "$d/res" ] && RES="$RES -S $d/res"
      if [ -s "$d/R.txt" ]; then
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
        PKGS="$PKGS${PKGS:+:}$p"
      fi
    fi
  done
done
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res $RES -A src/main/assets \
  --extra-packages "$PKGS" -J "$T/generated-sources/r" -F "$T/resources.ap_"
