#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar, puts their classes into target/classes, and builds
# the resources with Debian's aapt2: every AAR's res/ and src/main/res are compiled and linked against
# framework-res.apk into target/resources.ap_, with R for the app and for each library package.
# Robolectric finds the result through com/android/tools/test_config.properties on the test classpath.
set -euo pipefail
target=$(cd "${1:-target}" && pwd)
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars="$target/aar"; work="$target/aar-unpacked"; flat="$target/res-flat"
gen="$target/generated-sources/r"; classes="$target/classes"
mkdir -p "$work" "$flat" "$gen" "$classes" "$target/test-classes/com/android/tools"

stamp="$target/android-res.stamp"
if [ -f "$stamp" ] && [ -z "$(find "$aars" "$root/src/main/res" "$root/src/main/AndroidManifest.xml" "$0" -newer "$stamp" -print -quit)" ] \
   && [ -d "$classes/androidx" ]; then
  exit 0
fi

packages=()
links=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$work/$name"
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$classes" -x 'META-INF/*.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'module-info.class'
  fi
  if [ -d "$dir/libs" ]; then
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*.MF' 'module-info.class'; done
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    links+=(-R "$flat/$name.zip")
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# SmartRefreshLayout's classes on Maven Central still name android.support: point them at AndroidX.
python3 "$root/tools/jetify.py" "$classes/com/scwang"

own=()
if [ -d "$root/src/main/res" ] && [ -n "$(ls -A "$root/src/main/res")" ]; then
  aapt2 compile --dir "$root/src/main/res" -o "$flat/app.zip"
  own=(-R "$flat/app.zip")
fi

extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link -I "$framework" --auto-add-overlay --no-version-vectors \
  --manifest "$root/src/main/AndroidManifest.xml" \
  --min-sdk-version 21 --target-sdk-version 34 \
  --java "$gen" --custom-package top.melvibex.charge --extra-packages "$extra" \
  -o "$target/resources.ap_" "${links[@]}" "${own[@]}"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=top.melvibex.charge
PROPS
touch "$stamp"
