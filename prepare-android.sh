#!/usr/bin/env bash
# Puts the Android libraries where Maven's javac and Robolectric find them (Maven puts no AAR on a class path):
# unpacks each AAR's classes into target/classes (the test-only AARs into target/test-classes), unpacks the
# PullToRefresh apklib's sources, and runs Debian's aapt once over the app's and every library's res to make R
# for each package and the resource apk that Robolectric reads.
set -e
T="$1"; cd "$(dirname "$0")"
rm -rf "$T/aar" "$T/pulltorefresh"; mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=(); pkgs=()
unpack() {  # $1 = aar, $2 = class dir
  local d="$T/aar/$(basename "$1" .aar)"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$2"; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
}
for a in "$T"/android-libs/*.aar; do unpack "$a" "$T/classes"; done
for a in "$T"/android-test-libs/*.aar; do [ -f "$a" ] && unpack "$a" "$T/test-classes"; done
p="$T/pulltorefresh"; unzip -qo "$T"/android-libs/*pulltorefresh*.apklib -d "$p"
# PullToRefreshWebView* use android.util.FloatMath, gone from the SDK; stubs/pulltorefresh holds the project's own
# ILoadingLayout and LoadingLayoutProxy.
rm -f "$p"/src/com/handmark/pulltorefresh/library/{PullToRefreshWebView*,extras/PullToRefreshWebView*,ILoadingLayout,LoadingLayoutProxy}.java
res+=(-S "$p/res"); pkgs+=(com.handmark.pulltorefresh.library)
aapt package -f -m --auto-add-overlay --min-sdk-version 14 -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.dramedex.baoking
P
