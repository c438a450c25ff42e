#!/bin/bash
# Builds the Android resources with Debian's aapt (API 29) for Robolectric, run by Maven at
# generate-sources: unpacks the AARs of tools/deps.txt (their classes go into target/classes),
# rewrites their res/ for aapt1 (fix-res.py), adds the newer framework resources they use
# (fw-extra.py), runs aapt (R.java + resources.apk) and writes Robolectric's test_config.properties.
# Env: BASEDIR, TARGET, APP_PACKAGE, ANDROID_ALL_JAR; optional M2_REPO (default ~/.m2/repository).
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${ANDROID_ALL_JAR:?}"
M2=${M2_REPO:-$HOME/.m2/repository}
FW=/usr/share/android-framework-res/framework-res.apk
TOOLS=$BASEDIR/tools
OUT=$TARGET/android
UNP=$OUT/unpacked

# Unpacks $1 (an AAR) to $UNP/$2 and its classes to $3, unless done since the AAR last changed.
unpack() {
  local aar=$1 dir=$UNP/$2 classes=$3 jar
  [ "$dir.done" -nt "$aar" ] && return
  rm -rf "$dir" && mkdir -p "$dir" "$classes"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
  done
  touch "$dir.done"
}

[ -d "$TARGET/classes" ] || rm -f "$UNP"/*.done
mkdir -p "$UNP"
names=() resargs=() pkgs=()
while IFS=: read -r g a v type; do
  [ "$type" = aar ] || continue
  name=$g.$a-$v
  names+=("$name")
  unpack "$M2/${g//.//}/$a/$v/$a-$v.aar" "$name" "$TARGET/classes"
  if [ -s "$UNP/$name/R.txt" ]; then
    pkgs+=("$(grep -o -m1 'package="[^"]*"' "$UNP/$name/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
  if [ -n "$(ls -A "$UNP/$name/res" 2>/dev/null)" ]; then
    resargs+=(-S "$OUT/res/$name/res")
  fi
done < <(grep -v '^\s*\(#\|$\)' "$TOOLS/deps.txt")

# Test-scoped AARs that are not in deps.txt (androidx.test monitor etc.): classes only.
for aar in "$TARGET"/aar/test/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  [[ " ${names[*]} " == *" $name "* ]] || unpack "$aar" "$name" "$TARGET/aar-test-classes"
done

# fix-res.py reads <unpacked>/<name>/res and writes <res>/<name>/res.
rm -rf "$OUT/res"
python3 "$TOOLS/fix-res.py" "$UNP" "$OUT/res" "${names[@]}"
python3 "$TOOLS/fw-extra.py" "$OUT/fw-extra" "$ANDROID_ALL_JAR" "$FW" \
  "$BASEDIR/src/main/res" "$OUT/res"

# The app's assets and the AARs' (e.g. the time-zone data that AndroidThreeTen.init reads).
rm -rf "$OUT/assets" && mkdir -p "$OUT/assets"
for dir in "$BASEDIR/src/main/assets" "${names[@]/#/$UNP/}"; do
  [ "$dir" = "$BASEDIR/src/main/assets" ] || dir=$dir/assets
  if [ -d "$dir" ]; then cp -rn "$dir"/. "$OUT/assets"/; fi
done
assets=(-A "$OUT/assets")
rm -rf "$TARGET/generated-sources/aapt" && mkdir -p "$TARGET/generated-sources/aapt"
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$OUT/fw-extra/android-extra.apk" -I "$FW" \
  -S "$BASEDIR/src/main/res" "${resargs[@]}" "${assets[@]}" \
  --extra-packages "$extra" \
  -J "$TARGET/generated-sources/aapt" -F "$OUT/resources.apk" 2>&1 \
  | { grep -v -e 'entry count inconsistent' -e 'is beyond type entryCount' || true; }

conf=$TARGET/test-classes/com/android/tools
mkdir -p "$conf"
cat > "$conf/test_config.properties" <<EOF
android_merged_manifest=$BASEDIR/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.apk
android_custom_package=$APP_PACKAGE
EOF
