#!/usr/bin/env bash
# Android resources for the Maven build: runs Debian's aapt over src/main/res and the unpacked AARs' res
# (unpacked here into target/aar from the AARs that maven-dependency-plugin copies to target/aars), generating com.brimelin.R, com.xx.xvideoplayer.R and each
# library package's R into target/generated-sources/r, the binary resource APK target/resources.ap_ and
# Robolectric's com/android/tools/test_config.properties. Each AAR's classes.jar is unpacked onto the class path
# (target/classes; test-scoped AARs into target/test-classes).
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
[ -f "$fw" ] || { echo "aapt.sh: $fw missing (apt-get install android-framework-res)"; exit 1; }
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
for a in "$t"/aars/*.aar "$t"/aars-test/*.aar; do
  [ -f "$a" ] || continue
  d="$t/aar/$(basename "$a" .aar)"
  if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && unzip -qo "$a"); fi
  dest="$t/classes"; case "$a" in */aars-test/*) dest="$t/test-classes"; touch "$d/.test";; esac
  if [ -f "$d/classes.jar" ] && [ ! -f "$d/.unpacked" ]; then (cd "$dest" && unzip -qo "$d/classes.jar") && touch "$d/.unpacked"; fi
done
res=(-S "$base/src/main/res")
pkgs="com.xx.xvideoplayer"
for d in "$t"/aar/*/; do
  [ -f "$d/.test" ] && continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$t/generated-sources/r"/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" "${assets[@]}" -I "$fw" \
  --extra-packages "$pkgs" -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$t/resources.ap_
android_custom_package=com.brimelin
PROPS
