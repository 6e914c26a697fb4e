#!/usr/bin/env bash
# Does what Maven can't for an Android app: unpacks each AAR that Maven copied, puts its classes on the class path,
# and has aapt build the app's resources with those of the AARs into target/app.ap_, with an R class
# for the app and for each AAR package that has resources. Robolectric's test config points at both.
set -euo pipefail
cd "$(dirname "$0")/.."
t="$PWD/target"
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools"
res=(-S src/main/res)
pkgs=()
for a in "$t"/aars/*.aar; do
    d="${a%.aar}"
    rm -rf "$d" && unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$t/classes"
    for j in "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d "$t/classes"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res+=(-S "$d/res")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J "$t/generated-sources/r" -F "$t/app.ap_" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.welveria.garudabrowser
PROPS
