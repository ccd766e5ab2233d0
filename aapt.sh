#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (their classes.jar onto the class path) and
# makes the R classes with Debian's aapt from the app's, the stubs' and the AARs' resources.
set -e
cd "$(dirname "$0")"
rm -rf target/aar
res=""
packages="com.landon.f_picture"
for aar in target/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir=target/aar/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    case "$name" in
        androidx.test.*) classes=target/test-classes ;;
        *) classes=target/classes ;;
    esac
    mkdir -p "$classes"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes" -x 'META-INF/*'
    if [ "$classes" = target/classes ] && [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        res="$res -S $dir/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
    fi
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S stubs/f_picture/res $res \
    --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets -J target/generated-sources/r -F target/resources.ap_
