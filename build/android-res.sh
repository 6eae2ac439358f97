#!/bin/sh
# Build step run by Maven (pom.xml, generate-sources): unpacks the AARs that Maven copied into
# target/aar, puts their classes on the class path (target/classes), makes R and the resource
# package with Debian's aapt, and tells Robolectric where they are.
set -e
cd target
mkdir -p classes gen test-classes/com/android/tools
res= pkgs=
for aar in aar/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir" && unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d classes
    [ -d "$dir/res" ] && res="$res -S $dir/res"
    [ -s "$dir/R.txt" ] && pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")"
done
main=$(cd ../src/main && pwd)
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" $res -A "$main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.apk --extra-packages "${pkgs#:}"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=welrora.flashlight.torch\n' \
    "$main/AndroidManifest.xml" "$PWD/app.apk" > test-classes/com/android/tools/test_config.properties
