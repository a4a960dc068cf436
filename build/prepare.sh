#!/bin/bash
# Unpacks the AARs, links the resources with Debian's aapt (R classes and the resource APK that Robolectric
# reads) and writes the source lists for kotlinc and javac, leaving out the files in build/skipped-sources.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/aar-classes $T/generated-sources/r
mkdir -p $T/aar $T/aar-classes $T/generated-sources/r $T/classes $T/test-classes/com/android/tools
res_args=(); pkgs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar); dir=$T/aar/$name
  mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/aar-classes
  for lib in "$dir"/libs/*.jar; do [ -f "$lib" ] && unzip -q -o "$lib" -d $T/aar-classes; done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}"):com.elsanix.nk.helper
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --custom-package com.elsanix.helper \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.elsanix.helper
PROPS
# Source lists: app sources and the library stand-ins (stubs/*/src but the server), less the skipped files
# (an entry ending in / skips a whole folder).
{ find ./src/main/java $(ls -d ./stubs/*/src 2>/dev/null | grep -v '/server/') $T/generated-sources/r -name '*.java' -o -name '*.kt'; } \
  | sort | awk 'NR == FNR { if ($0 !~ /^[[:space:]]*(#|$)/) skip[n++] = "./" $1; next }
      { for (i = 0; i < n; i++) if ($0 == skip[i] || (skip[i] ~ /\/$/ && index($0, skip[i]) == 1)) next; print }' \
      build/skipped-sources.txt - > $T/sources.list
grep '\.java$' $T/sources.list > $T/java-sources.list
cp=$(cat $T/compile.classpath)
{
  echo "-no-stdlib"; echo "-no-reflect"; echo "-jvm-target"; echo "17"; echo "-Xskip-metadata-version-check"; echo "-nowarn"
  # android-all keeps the platform's @android.annotation nullability, which the SDK's android.jar does not carry.
  echo "-Xnullability-annotations=@android.annotation:ignore"
  echo "-Xplugin=$PWD/$T/kotlin-plugin/kotlin-android-extensions.jar"
  echo "-P"; echo "plugin:org.jetbrains.kotlin.android:package=com.elsanix.helper"
  echo "-P"; echo "\"plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res\""
  echo "-cp"; echo "$cp:$PWD/$T/aar-classes"
  echo "-d"; echo "$PWD/$T/classes"
  sed "s#^\./##; s#^#$PWD/#" $T/sources.list
} > $T/kotlin.args
echo "prepare: $(wc -l < $T/sources.list) sources"
