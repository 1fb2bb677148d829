#!/usr/bin/env bash
# Run by the build in target/: unpacks the AARs in aars/, puts their classes into classes/, and
# makes R (in gen/) and resources.ap_ with aapt against the framework-res.apk in $1.
set -e
rm -rf aar gen
mkdir -p aar gen classes
res="" packages=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    unzip -qo "$f" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d classes -x 'META-INF/*'
    done
    if [ -d "$d/res" ]; then
        res="$res -S $d/res"
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
    fi
done
# aapt 1 does not know <id name="x"/> in values files
find aar -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name=#<item type="id" name=#g; s#</id>#</item>#g' {} +
aapt package -f -m --auto-add-overlay -I "$1" \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res -A ../src/main/assets \
    -J gen --extra-packages "${packages#:}" -F resources.ap_
