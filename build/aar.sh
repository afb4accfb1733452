#!/bin/bash
# Joins the unpacked AARs to the build: their classes.jar into the class output (so javac and the
# tests see them), their res into one aapt call that makes com.lantenix.R, the libraries' R classes
# and the resource apk that Robolectric loads (test_config.properties).
set -e
T="$1"; B="$(cd "$(dirname "$0")/.." && pwd)"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
args=(); pkgs=()
for a in "$T"/aar-files/*.aar; do
  d="$T/aars/$(basename "$a" .aar)"
  [ -d "$d" ] || { mkdir -p "$d"; unzip -qo "$a" -d "$d"; }
done
for d in "$T"/aars/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  # androidx AARs (drawn in by play-services-basement) join with classes only: their resources are
  # the support library 28.0.0 ones under new names and would collide with them in aapt.
  grep -q 'package="androidx\.' "$d/AndroidManifest.xml" && continue
  [ -d "$d/res" ] && args+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} "${assets[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_custom_package=com.lantenix\n' "$T/resources.ap_" \
  > "$T/test-classes/com/android/tools/test_config.properties"
